/*
 * Wraps a CameraX Config and answers every ReadableConfig query by forwarding it, together with
 * this instance, to ReadableConfigDefaults. The nested builder collects options in its own
 * MutableOptionsBundle. It can start from an existing Config by copying only the options whose id
 * begins with the capture-request prefix, or it can add options one CaptureRequest.Key at a time.
 * build() turns whatever the bundle holds at that moment into an OptionsBundle and wraps it in a
 * new Camera2Config.
 */
package unnamed;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableConfig;
import androidx.camera.core.impl.MutableOptionsBundle;
import androidx.camera.core.impl.OptionsBundle;
import androidx.camera.core.impl.ReadableConfig;

import java.util.Set;

public class Camera2Config implements ReadableConfig {

    /**
     * The constructor stores the reference it is given, and getConfig hands back that same object.
     */
    private final Config mConfig;

    public Camera2Config(Config config) {
        mConfig = config;
    }

    @Override
    public Config getConfig() {
        return mConfig;
    }

    // Option lookups delegate to the shared ReadableConfig implementation.
    @Override
    public Object retrieveOption(Config.Option option) {
        return ReadableConfigDefaults.retrieveOption(this, option);
    }

    @Override
    public boolean containsOption(Config.Option option) {
        return ReadableConfigDefaults.containsOption(this, option);
    }

    @Override
    public Set listOptions() {
        return ReadableConfigDefaults.listOptions(this);
    }

    @Override
    public Object retrieveOption(Config.Option option, Object valueIfMissing) {
        // This overload returns valueIfMissing when the option is absent, instead of the result of
        // the one-argument lookup.
        return ReadableConfigDefaults.retrieveOptionOrDefault(this, option, valueIfMissing);
    }

    @Override
    public Config.OptionPriority getOptionPriority(Config.Option option) {
        return ReadableConfigDefaults.getOptionPriority(this, option);
    }

    @Override
    public Set getPriorities(Config.Option option) {
        return ReadableConfigDefaults.getPriorities(this, option);
    }

    @Override
    public void findOptions(String idSearchString, Config.OptionMatcher matcher) {
        ReadableConfigDefaults.findOptions(this, idSearchString, matcher);
    }

    @Override
    public Object retrieveOptionWithPriority(Config.Option option, Config.OptionPriority priority) {
        return ReadableConfigDefaults.retrieveOptionWithPriority(this, option, priority);
    }

    /**
     * Builder for creating {@link Camera2Config}.
     */
    public static final class Camera2ConfigBuilder implements
            ConfigBuilder<Camera2Config> {

        /**
         * Each builder owns one bundle. getMutableConfig returns this same instance, so inserts
         * made through it land here and are seen by build().
         */
        private final MutableOptionsBundle mMutableConfig = MutableOptionsBundle.create();

        /** Creates a builder from an existing configuration. */
        @SuppressWarnings("unchecked")
        public static Camera2ConfigBuilder fromConfig(Config config) {
            Camera2ConfigBuilder builder = new Camera2ConfigBuilder();
            // Only options whose id starts with this prefix are copied, and any other option in
            // the source config is left behind. Returning true from the matcher lets the search
            // move on to the next match.
            config.findOptions("camera2.captureRequest.option.", option -> {
                // findOptions yields options of unknown value type, so the cast to Option<Object>
                // is unchecked. The source's priority is passed along, so each copied option keeps
                // the priority it had.
                builder.getMutableConfig().insertOption((Config.Option<Object>) option, config.getOptionPriority(option),
                        config.retrieveOption(option));
                return true;
            });

            return builder;
        }

        @Override
        public MutableConfig getMutableConfig() {
            return mMutableConfig;
        }

        /**
         * Calling build() several times gives separate configs, each made from the bundle's
         * contents at the time of the call.
         */
        public Camera2Config build() {
            return new Camera2Config(
                    OptionsBundle.from(mMutableConfig));
        }

        /**
         * Adds a camera2 capture request option.
         *
         * @param key   The camera2 capture request key
         * @param value The camera2 capture request value to be inserted.
         * @param <ValueT>   The type of the config's value.
         * @return The builder object.
         */
        public <ValueT> Camera2ConfigBuilder withCaptureRequestOption(
                CaptureRequest.Key<ValueT> key, ValueT value) {
            // The key is mapped to a config option by Camera2KeyMapper. This insert passes no
            // priority, unlike the copy in fromConfig.
            Config.Option<ValueT> option =
                    Camera2KeyMapper.createCaptureRequestOption(key);
            getMutableConfig().insertOption(option, value);
            return this;
        }
    }
}
