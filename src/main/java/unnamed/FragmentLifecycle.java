/*
 * Declares the callbacks a host forwards to a fragment-like component. They cover attaching to an
 * activity with two starting bundles, view creation, start, resume, pause, stop, low memory, view
 * and component destruction, and saving and restoring state.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lifecycle callbacks forwarded from a host.
 */
public interface FragmentLifecycle
{
    void onAttachActivity(Activity activity, Bundle startingProps, Bundle appLayer2Bundle);

    View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onLowMemory();

    void onDestroyView();

    void onDestroy();

    void onSaveState(Bundle bundle);

    void onCreateState(Bundle savedInstanceState);

}
