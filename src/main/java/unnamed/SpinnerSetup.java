/*
 * Fills a Spinner with a list of strings through an ArrayAdapter and passes each selected position
 * to a SelectionListener. The callback reads the listener without a null check, so setListener
 * must be called before the spinner reports its first selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.lantalio.productsfa.avl.R;

import java.util.List;

public class SpinnerSetup {
    private SelectionListener listener;

    public interface SelectionListener {
        void onItemSelected2(int position);
    }

    public SpinnerSetup(BaseActivity activity, List<String> dataList, Spinner spinner) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_list_item, dataList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter uses the given list directly, so the spinner shows whatever that list holds
        // when it draws.
        spinner.setAdapter(adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                listener.onItemSelected2(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

}
