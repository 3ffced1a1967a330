/*
 * Applies emoji support to a TextView through its input filters and transformation method,
 * choosing a strategy object once in the constructor. Below API 19 every call is a no-op; with
 * forceEnabled the emoji handling applies at once, otherwise each call first checks whether emoji
 * support is ready and passes values through unchanged until then. The public methods forward to
 * the chosen helper, and the enabled flag decides whether the filter and transformation are added
 * or stripped.
 */
package unnamed;

import android.os.Build;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.util.SparseArray;
import android.widget.TextView;

public final class EmojiTextViewHelper {
    private final BaseHelper mHelper;

    public EmojiTextViewHelper(TextView textView, boolean forceEnabled) {
        Preconditions.checkNotNull(textView, "textView cannot be null");
        // BaseHelper returns inputs unchanged and reports disabled.
        if (Build.VERSION.SDK_INT < 19) {
            this.mHelper = new BaseHelper();
        } else if (!forceEnabled) {
            this.mHelper = new ConfigCheckingHelper(textView);
        } else {
            this.mHelper = new EnabledHelper(textView);
        }
    }

    public InputFilter[] filterInputs(InputFilter[] inputFilterArr) {
        return this.mHelper.filterInputs(inputFilterArr);
    }

    public boolean isEnabled() {
        return this.mHelper.isEnabled();
    }

    public void refreshTransformation(boolean shouldRefresh) {
        this.mHelper.refreshTransformation(shouldRefresh);
    }

    public void setEnabled(boolean enabled) {
        this.mHelper.setEnabled(enabled);
    }

    public TransformationMethod transformMethod(TransformationMethod transformationMethod) {
        return this.mHelper.transformMethod(transformationMethod);
    }

    /**
     * Starts enabled. Adding and removing can be repeated safely: the own filter is appended at
     * most once, and every EmojiInputFilter, not only this one, is stripped when disabled.
     */
    private static class EnabledHelper extends BaseHelper {
        private final EmojiInputFilter mEmojiInputFilter;
        private boolean mEnabled;
        private final TextView mTextView;

        EnabledHelper(TextView textView) {
            this.mTextView = textView;
            this.mEnabled = true;
            this.mEmojiInputFilter = new EmojiInputFilter(textView);
        }

        private InputFilter[] addEmojiFilter(InputFilter[] inputFilterArr) {
            int length = inputFilterArr.length;
            // Compares by identity with this helper's filter; another EmojiInputFilter instance
            // does not count as present here.
            for (int i = 0; i < length; i++) {
                if (inputFilterArr[i] == this.mEmojiInputFilter) {
                    return inputFilterArr;
                }
            }
            // For [A, B] this yields [A, B, emoji]; the emoji filter always goes last.
            InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length + 1)];
            System.arraycopy(inputFilterArr, 0, inputFilterArr2, 0, length);
            inputFilterArr2[length] = this.mEmojiInputFilter;
            return inputFilterArr2;
        }

        private SparseArray<InputFilter> findEmojiFilters(InputFilter[] inputFilterArr) {
            // Keys are array indexes of EmojiInputFilter entries; capacity 1 fits a single match.
            SparseArray<InputFilter> sparseArray = new SparseArray<>(1);
            for (int i = 0; i < inputFilterArr.length; i++) {
                if ((inputFilterArr[i] instanceof EmojiInputFilter)) {
                    sparseArray.put(i, inputFilterArr[i]);
                }
            }
            return sparseArray;
        }

        private InputFilter[] removeEmojiFilters(InputFilter[] inputFilterArr) {
            SparseArray<InputFilter> findEmojiFilters = findEmojiFilters(inputFilterArr);
            // With no emoji filter the same array object comes back.
            if (findEmojiFilters.size() == 0) {
                return inputFilterArr;
            }
            int length = inputFilterArr.length;
            int i = 0;
            // For [A, E1, B, E2] two matches leave length 2, and the loop copies A then B; i walks
            // the source, i2 the target.
            InputFilter[] inputFilterArr2 = new InputFilter[(inputFilterArr.length - findEmojiFilters.size())];
            int i2 = 0;
            while (i < length) {
                if (findEmojiFilters.indexOfKey(i) < 0) {
                    inputFilterArr2[i2] = inputFilterArr[i];
                    i2++;
                }
                i++;
            }
            return inputFilterArr2;
        }

        private TransformationMethod unwrapTransformation(TransformationMethod transformationMethod) {
            // Recovers the wrapped method, leaving any other method as is.
            return transformationMethod instanceof EmojiTransformationMethod ? ((EmojiTransformationMethod) transformationMethod).getOriginalMethod() : transformationMethod;
        }

        private void updateFilters() {
            this.mTextView.setFilters(filterInputs(this.mTextView.getFilters()));
        }

        private TransformationMethod wrapTransformation(TransformationMethod transformationMethod) {
            // Password transformations are left unwrapped, and an already wrapped method is not
            // wrapped twice.
            return ((transformationMethod instanceof EmojiTransformationMethod) || (transformationMethod instanceof PasswordTransformationMethod)) ? transformationMethod : new EmojiTransformationMethod(transformationMethod);
        }

        @Override
        InputFilter[] filterInputs(InputFilter[] inputFilterArr) {
            return this.mEnabled ? addEmojiFilter(inputFilterArr) : removeEmojiFilters(inputFilterArr);
        }

        @Override
        public boolean isEnabled() {
            return this.mEnabled;
        }

        @Override
        void refreshTransformation(boolean shouldRefresh) {
            if (shouldRefresh) {
                updateTransformation();
            }
        }

        @Override
        void setEnabled(boolean enabled) {
            // The flag is set first because updateTransformation and updateFilters read it through
            // transformMethod and filterInputs.
            this.mEnabled = enabled;
            updateTransformation();
            updateFilters();
        }

        @Override
        TransformationMethod transformMethod(TransformationMethod transformationMethod) {
            return this.mEnabled ? wrapTransformation(transformationMethod) : unwrapTransformation(transformationMethod);
        }

        /**
         * Sets the flag without touching the TextView, for use before emoji support is ready.
         */
        void setEnabledFlag(boolean enabled) {
            this.mEnabled = enabled;
        }

        void updateTransformation() {
            // Reads the TextView's current method and writes back the wrapped or unwrapped form.
            this.mTextView.setTransformationMethod(transformMethod(this.mTextView.getTransformationMethod()));
        }
    }

    // Delegates to EnabledHelper only once the emoji support is configured
    private static class ConfigCheckingHelper extends BaseHelper {
        /**
         * Holds all state, including the enabled flag, so a choice made before support is ready is
         * kept.
         */
        private final EnabledHelper mEnabledHelper;

        ConfigCheckingHelper(TextView textView) {
            this.mEnabledHelper = new EnabledHelper(textView);
        }

        /**
         * Checked anew on every call, so behavior switches over without the helper being rebuilt.
         */
        private boolean isEmojiUnavailable() {
            return !androidx.emoji2.text.d.h();
        }

        @Override
        InputFilter[] filterInputs(InputFilter[] inputFilterArr) {
            if (isEmojiUnavailable()) {
                return inputFilterArr;
            }
            return this.mEnabledHelper.filterInputs(inputFilterArr);
        }

        @Override
        public boolean isEnabled() {
            return this.mEnabledHelper.isEnabled();
        }

        @Override
        void refreshTransformation(boolean shouldRefresh) {
            if (!isEmojiUnavailable()) {
                this.mEnabledHelper.refreshTransformation(shouldRefresh);
            }
        }

        @Override
        void setEnabled(boolean enabled) {
            if (isEmojiUnavailable()) {
                // Only stores the flag, so isEnabled reflects it and later calls apply it once
                // support is ready.
                this.mEnabledHelper.setEnabledFlag(enabled);
            } else {
                this.mEnabledHelper.setEnabled(enabled);
            }
        }

        @Override
        TransformationMethod transformMethod(TransformationMethod transformationMethod) {
            return isEmojiUnavailable() ? transformationMethod : this.mEnabledHelper.transformMethod(transformationMethod);
        }
    }

    /**
     * Inert strategy: filters and transformation pass through, setters do nothing and isEnabled is
     * false.
     */
    static class BaseHelper {
        BaseHelper() {
        }

        InputFilter[] filterInputs(InputFilter[] inputFilterArr) {
            return inputFilterArr;
        }

        public boolean isEnabled() {
            return false;
        }

        void refreshTransformation(boolean shouldRefresh) {
        }

        void setEnabled(boolean enabled) {
        }

        TransformationMethod transformMethod(TransformationMethod transformationMethod) {
            return transformationMethod;
        }
    }
}
