package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.lantalio.productsfa.SfaSession;
import com.lantalio.productsfa.main.MainActivity;
import com.lantalio.productsfa.main.ReportMenu;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.SfaStubServer;

/**
 * The company reports of the MTD dashboard, opened after a company user's login.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyReportJobsTest {

    private static SfaStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SfaSession.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * A last-level company user's service level page loads the report below his code: the
     * summary tab per salesman, the retailers tab per outlet, for the territory in the spinner.
     */
    @Test
    public void serviceLevelShowsOrdersAndInvoicesPerSalesmanAndOutlet() throws Exception {
        MainActivity main = (MainActivity) SfaSession.logIn("CMP002", "cmp@456");
        Fragment page = ReportMenu.tapDashboardPage(main, 39);
        assertTrue(String.valueOf(page), page instanceof ServiceLevelReportFragment2);

        SfaSession.waitFor(() -> SfaSession.texts(main).contains("Meena Rao"));
        List<String> texts = SfaSession.texts(main);
        assertTrue(texts.toString(), texts.contains("North Territory") && texts.contains("Retailers"));
        String summary = texts.subList(texts.indexOf("Ravi Kumar"), texts.indexOf("Ravi Kumar") + 3).toString();
        assertEquals("[Ravi Kumar, 3, 2]", summary);
        String outlet = texts.subList(texts.indexOf("Station Pan Corner"), texts.indexOf("Station Pan Corner") + 3).toString();
        assertEquals("[Station Pan Corner, 1, 0]", outlet);
    }
}
