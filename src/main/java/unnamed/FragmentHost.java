/*
 * Abstract host that callers use to look up views by id and check whether the host is ready; it
 * also creates fragments by class name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class FragmentHost {
    @Deprecated
    @Nullable
    public Fragment instantiateFragment(@NonNull Context context, @NonNull String className, @Nullable Bundle arguments) {
        // Fragment.instantiate builds the fragment by reflection through its public no-argument
        // constructor and attaches the bundle as its arguments.
        return Fragment.instantiate(context, className, arguments);
    }

    @Nullable
    public abstract View findViewById(int id);

    public abstract boolean isReady();
}
