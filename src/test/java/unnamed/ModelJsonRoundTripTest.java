/*
 * Round-trips model classes through Gson and an Android Parcel, checking that server JSON keys
 * land on the models' getters and come back out under the same keys. The login test reads a user
 * with a nested salesman and mapping lists, writes it and reads it again. The day-start test
 * passes the retailer list as a JSON string inside the JSON. The order test parcels one order line
 * and sorts lines by product name. All three share one Gson with a fixed date format.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lantalio.productsfa.models.CustomerRecord;
import com.lantalio.productsfa.models.OrderProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Login and day-start payloads through Gson, and order lines through a Parcel as saved screen
 * state keeps them. The manifest's application class is not in the build yet, so a plain
 * Application hosts the tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelJsonRoundTripTest {

    /**
     * RetrofitClient is not in the build yet; this is its converter's Gson with the date format it
     * sets.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create();

    @Test
    public void loginResponseReadsServerKeysAndWritesThemBack() {
        // Server keys differ from getter names: token is read by getAccessToken, password by
        // getCredential and salesman by getUsers, so the model has to map these names.
        String json = "{\"token\":\"T-77\",\"password\":\"pw\",\"isOtpEnabled\":true,"
                + "\"salesman\":{\"salesmanCode\":\"S01\",\"distrCode\":\"D01\"},"
                + "\"mdsrMappingList\":[{\"mdsrCode\":\"M1\",\"routeCode\":\"R9\"}],"
                + "\"otcRouteMappingList\":[{\"cmpRouteCode\":\"CR1\",\"cmpRouteName\":\"North\"}]}";

        UserModel user = gson.fromJson(json, UserModel.class);
        assertEquals("T-77", user.getAccessToken());
        assertEquals("pw", user.getCredential());
        assertTrue(user.isOtpEnabled());
        assertEquals("D01", user.getUsers().getDistrCode());
        assertEquals("R9", user.getMdsrMappingList().get(0).getRouteCode());
        assertEquals("North", user.getOtcRouteMappingList().get(0).getCmpRouteName());

        String written = gson.toJson(user);
        // Writing must use the server key token again, or a stored login would not read back.
        assertTrue(written.contains("\"token\":\"T-77\""));
        UserModel again = gson.fromJson(written, UserModel.class);
        assertEquals("S01", again.getUsers().getSalesmanCode());
        assertEquals("CR1", again.getOtcRouteMappingList().get(0).getCmpRouteCode());

        AppSettings otpReply = gson.fromJson(
                "{\"loginStatus\":\"true\",\"token\":\"T-78\",\"authCode\":\"A1\"}", AppSettings.class);
        assertEquals("T-78", otpReply.getToken());
        assertEquals("A1", otpReply.getAuthCode());
    }

    @Test
    public void dayStartResponseKeepsDefaultsAndCarriesRetailerList() {
        CustomerRecord retailer = new CustomerRecord();
        retailer.setCustomerCode("C1");
        retailer.setRouteCode("R1");
        retailer.setLatitude("12.97");
        retailer.setTodayBeat(true);
        String retailers = gson.toJson(Collections.singletonList(retailer));
        // The retailer list is carried as a JSON string, so the already serialized list is
        // serialized once more, which quotes it; the response keeps it as a string that is parsed
        // a second time below.
        String json = "{\"retailerList\":" + gson.toJson(retailers)
                + ",\"otherAttributesList\":\"[]\",\"versionMismatchFlag\":true}";

        MasterDataResponse response = gson.fromJson(json, MasterDataResponse.class);
        // authFlag is missing from the JSON, so true here has to come from a default the model
        // sets itself.
        assertTrue(response.isAuthFlag());
        // The key otherAttributesList is read through getOtherAttributeValuesList, and the last
        // check confirms it is written back under the same key.
        assertEquals("[]", response.getOtherAttributeValuesList());

        List<CustomerRecord> list = gson.fromJson(response.getRetailerList(),
                new TypeToken<List<CustomerRecord>>() { }.getType());
        assertEquals("C1", list.get(0).getCustomerCode());
        assertEquals("12.97", list.get(0).getLatitude());
        assertTrue(list.get(0).isTodayBeat());
        assertTrue(gson.toJson(response).contains("\"otherAttributesList\":\"[]\""));
    }

    @Test
    public void orderLinesSurviveAParcelAndSortByName() {
        OrderProduct line = new OrderProduct();
        line.setProdName("soap");
        line.setProdCode("P1");
        line.setOrderValue(12.5);
        // A null quantity must come back as null after the parcel, not as zero.
        line.setQuantity(null);
        line.setMrp(new BigDecimal("20.00"));
        line.setItemSelected(true);
        SchemeModel scheme = new SchemeModel("Primary Discount", "", 1.5);
        line.setSchemeModelList(new ArrayList<>(Collections.singletonList(scheme)));
        // A listener is set so the checks can show it is dropped: it neither survives the parcel
        // nor appears in Gson output.
        line.setNormalOrderBookingListener(new LayoutFlags());

        Parcel parcel = Parcel.obtain();
        line.writeToParcel(parcel, 0);
        // Rewinds to the start so createFromParcel reads fields in the order writeToParcel wrote
        // them.
        parcel.setDataPosition(0);
        OrderProduct copy = OrderProduct.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("P1", copy.getProdCode());
        assertEquals(12.5, copy.getOrderValue(), 0);
        assertEquals(null, copy.getQuantity());
        assertEquals(new BigDecimal("20.00"), copy.getMrp());
        assertTrue(copy.isItemSelected());
        // The scheme list survives the parcel; the scheme's third constructor value, 1.5, shows up
        // as flatAmount in the copy's JSON.
        assertTrue(gson.toJson(copy).contains("\"flatAmount\":1.5"));
        assertEquals(null, copy.getNormalOrderBookingListener());
        assertFalse(gson.toJson(line).contains("normalOrderBookingListener"));

        OrderProduct tea = new OrderProduct();
        tea.setProdName("Tea");
        List<OrderProduct> lines = new ArrayList<>(Arrays.asList(tea, line));
        // Sorting puts "soap" before "Tea", so the order ignores case; a case-sensitive String
        // order would put "Tea" first, since 'T' sorts before 's'.
        Collections.sort(lines);
        assertEquals("soap", lines.get(0).getProdName());
    }
}
