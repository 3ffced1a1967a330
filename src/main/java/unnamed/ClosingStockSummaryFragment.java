/*
 * Shows a read-only list of closing-stock rows for one invoice, distributor and salesman, plus a
 * close button that pops back. onCreate reads the three keys from the arguments and gets the
 * DatabaseHelper2 instance. onViewCreated then wires the views, and loadStockSummary queries the
 * database and fills the RecyclerView or shows the empty text. The query relies on onCreate having
 * run first, since it reads those fields.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.productsfa.avl.R;
import com.lantalio.productsfa.base.BaseFragment;
import com.lantalio.productsfa.models.OrderProduct;

import java.util.List;

public class ClosingStockSummaryFragment extends BaseFragment implements View.OnClickListener
{
    private DatabaseHelper2 stockService;
    private String invoiceNo;
    private String distrCode;
    private String salesmanCode;

    private TextView emptyText;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Obtained here, before onViewCreated, so loadStockSummary can query it.
        stockService = DatabaseHelper2.getInstance(getActivity());

        // Without arguments, the three keys stay null and are passed to the query as null.
        if (getArguments() != null)
        {
            invoiceNo = getArguments().getString("invoiceNo");
            distrCode = getArguments().getString("distrCode");
            salesmanCode = getArguments().getString("salesmanCode");
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items added by other fragments before inflating the main menu, then hides the
        // login action.
        menu.clear();
        inflater.inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_login).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_closing_stock_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    private void setupViews(View view)
    {
        Button closeBtn = (Button) view.findViewById(R.id.stock_sum_close_btn);
        emptyText = (TextView) view.findViewById(R.id.cls_st_sum_empty_txt);
        recyclerView = (RecyclerView) view.findViewById(R.id.cls_stock_sum_recyclerview);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        closeBtn.setOnClickListener(this);
        loadStockSummary();
    }

    private void loadStockSummary()
    {
        // Runs synchronously on the main thread during onViewCreated.
        List<OrderProduct> list = stockService.getClosingStockSummary(invoiceNo, distrCode, salesmanCode);
        ClosingStockSummaryAdapter adapter = new ClosingStockSummaryAdapter(list);
        // The adapter's item count decides whether the list or the empty text is shown.
        if (adapter.getItemCount() > 0)
        {
            recyclerView.setAdapter(adapter);
            recyclerView.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            // The close button is the only id handled; it asks FragmentNavigator to pop back for
            // the closing-stock screen.
            case R.id.stock_sum_close_btn:
                FragmentNavigator.getInstance().popBackStack(getSFAFragmentActivity(), ScreenType.CLOSING_STOCK);
                break;
        }
    }
}
