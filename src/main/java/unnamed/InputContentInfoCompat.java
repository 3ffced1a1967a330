/*
 * Holds a content URI, its ClipDescription and an optional link URI behind one interface chosen by
 * API level. On API 25 and above, Api25Impl forwards every call to a platform InputContentInfo.
 * Below that, BaseImpl keeps the three values itself, returns null from getInputContentInfo and
 * ignores requestPermission. The public getters only delegate to the chosen implementation.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    private final InputContentInfoCompat.Impl implementation;

    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        // The implementation is fixed at construction; N_MR1 is API 25, the first level with
        // InputContentInfo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            implementation = new InputContentInfoCompat.Api25Impl(contentUri, description, linkUri);
        } else {
            implementation = new InputContentInfoCompat.BaseImpl(contentUri, description, linkUri);
        }
    }

    private InputContentInfoCompat(InputContentInfoCompat.Impl impl) {
        this.implementation = impl;
    }

    /**
     * On API 25 and above, a non-InputContentInfo argument makes the Api25Impl cast throw
     * ClassCastException; below API 25 the result is null whatever is passed.
     */
    public static InputContentInfoCompat wrap(Object inputContentInfo) {
        if (inputContentInfo == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return null;
        }
        return new InputContentInfoCompat(new InputContentInfoCompat.Api25Impl(inputContentInfo));
    }

    public Uri getContentUri() {
        return implementation.getContentUri();
    }

    public ClipDescription getDescription() {
        return implementation.getDescription();
    }

    public Uri getLinkUri() {
        return implementation.getLinkUri();
    }

    public void requestPermission() {
        implementation.requestPermission();
    }

    /**
     * Returns the platform object on API 25 and above and null below, so callers passing it on
     * must handle null.
     */
    public Object getInputContentInfo() {
        return implementation.getInputContentInfo();
    }

    private static final class Api25Impl implements InputContentInfoCompat.Impl {
        final InputContentInfo inputContentInfo;

        Api25Impl(Uri contentUri, ClipDescription description, Uri linkUri) {
            inputContentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        /**
         * Wraps an existing platform object as it is, with no new one built.
         */
        Api25Impl(Object inputContentInfo) {
            this.inputContentInfo = (InputContentInfo) inputContentInfo;
        }

        public Uri getContentUri() {
            return inputContentInfo.getContentUri();
        }

        public ClipDescription getDescription() {
            return inputContentInfo.getDescription();
        }

        public Uri getLinkUri() {
            return inputContentInfo.getLinkUri();
        }

        public void requestPermission() {
            inputContentInfo.requestPermission();
        }

        public Object getInputContentInfo() {
            return inputContentInfo;
        }
    }

    private static final class BaseImpl implements InputContentInfoCompat.Impl {
        private final Uri contentUri;
        private final ClipDescription description;
        private final Uri linkUri;

        BaseImpl(Uri contentUri, ClipDescription description,
                 Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        public Uri getContentUri() {
            return contentUri;
        }

        public ClipDescription getDescription() {
            return description;
        }

        public Uri getLinkUri() {
            return linkUri;
        }

        /**
         * No platform object exists below API 25, so this is always null.
         */
        public Object getInputContentInfo() {
            return null;
        }

        public void requestPermission() {
        }
    }

    private interface Impl {
        Uri getContentUri();

        ClipDescription getDescription();

        Uri getLinkUri();

        void requestPermission();

        Object getInputContentInfo();
    }
}
