/*
 * Provider that builds a new eb2 on each get() from the current values of an id3 Context and an
 * id3 ff0. create wraps the two providers; newInstance casts preferences to ff0, so any other type
 * throws ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ViewModelFactory implements TypedSource<eb2> {
    private final id3<Context> context;
    private final id3<ff0> preferences;

    public ViewModelFactory(id3<Context> context, id3<ff0> preferences) {
        this.context = context;
        this.preferences = preferences;
    }

    @Override
    public eb2 get() {
        return newInstance(context.get(), preferences.get());
    }

    public static ViewModelFactory create(id3<Context> context, id3<ff0> preferences) {
        return new ViewModelFactory(context, preferences);
    }

    public static eb2 newInstance(Context context, Object preferences) {
        return new eb2(context, (ff0) preferences);
    }
}
