/*
 * Gives the leaderboard row layout its own binding type, which just passes the component and root
 * view to PlainLayoutBinding.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binding for the leaderboard_adapter layout.
 */
public class LeaderboardAdapterBinding extends PlainLayoutBinding {

    public LeaderboardAdapterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
