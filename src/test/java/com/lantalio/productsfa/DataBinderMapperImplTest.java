/*
 * Checks under Robolectric that the data binder mapper resolves layouts to their bindings.
 * Inflating the mdsr list row yields an MdsrListItemBinding whose view model fills its three
 * texts. getLayoutId maps a root tag string to a layout id and returns 0 for an unknown tag, and
 * getDataBinder throws when the root's tag names a different layout from the one requested.
 */
package com.lantalio.productsfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lantalio.productsfa.avl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.MdsrListItemBinding;
import unnamed.MdsrMapping;

/**
 * Robolectric supplies real resources and views, and the plain Application keeps the app's own
 * application class from starting up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBinderMapperImplTest {

    @Test
    public void mappedRowInflatesToItsBindingAndShowsTheSalesman() {
        Context context = RuntimeEnvironment.getApplication();
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.mdsr_list_item, null, false);
        assertTrue(binding instanceof MdsrListItemBinding);

        MdsrMapping mapping = new MdsrMapping();
        mapping.setMdsrName("Ravi Kumar");
        mapping.setMdsrCode("MD01");
        mapping.setDistrName("North Depot");
        MdsrListItemBinding row = (MdsrListItemBinding) binding;
        row.setViewModel(mapping);
        // Bindings normally apply on a later frame, so this runs them now, before the texts are
        // read.
        row.executePendingBindings();

        assertEquals("Ravi Kumar", row.titleText.getText().toString());
        assertEquals("MD01", row.valueText.getText().toString());
        assertEquals("North Depot", row.footerText.getText().toString());
    }

    @Test
    public void layoutIdIsReadFromTheRootTag() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        assertEquals(R.layout.activity_mdsr_list, mapper.getLayoutId("layout/activity_mdsr_list_0"));
        // Tags take the form layout/name_0, and an unknown name yields 0 rather than an exception.
        assertEquals(0, mapper.getLayoutId("layout/no_such_layout_0"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void rootOfAnotherLayoutIsRejected() {
        View view = new View(RuntimeEnvironment.getApplication());
        // The tag names the toolbar layout while the requested id is activity_mdsr_list, and this
        // mismatch must raise IllegalArgumentException.
        view.setTag("layout/toolbar_0");
        new DataBinderMapperImpl().getDataBinder(null, view, R.layout.activity_mdsr_list);
    }
}
