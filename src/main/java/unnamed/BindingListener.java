/*
 * Overridable binding hooks: by default every binding is accepted, and bind and unbind do nothing.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;

public abstract class BindingListener<T extends ViewDataBinding> {

    public boolean shouldBind(T binding) {
        return true;
    }

    public void onBind(T binding) {
    }

    public void onUnbind(T binding) {
    }
}
