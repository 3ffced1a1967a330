package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable that carries a binder back to the sender so that results can be delivered to it.
 */
@SuppressLint("BanParcelableUsage")
public class vq3 implements Parcelable {
    final Handler o = null;
    aj1 p;

    /**
     * Called when a result is received; subclasses override this.
     * @param resultCode Result code defined by the sender.
     * @param resultData Data sent by the sender
     */
    protected void a(int resultCode, Bundle resultData) { }

    vq3(Parcel src) {
        p = aj1.a.w(src.readStrongBinder());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        synchronized (this) {
            if (p == null) {
                p = new b();
            }
            dest.writeStrongBinder(p.asBinder());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    class b extends aj1.a {
        @Override
        public void v1(int resultCode, Bundle resultData) {
            if (o != null) {
                o.post(new c(resultCode, resultData));
            } else {
                vq3.this.a(resultCode, resultData);
            }
        }

    }

    public static final Creator<vq3> CREATOR =
            new Creator<vq3>() {
                @Override
                public vq3 createFromParcel(Parcel source) {
                    return new vq3(source);
                }

                @Override
                public vq3[] newArray(int size) {
                    return new vq3[size];
                }
            };

    class c implements Runnable {
        final int o;
        final Bundle p;

        c(int o, Bundle p) {
            this.o = o;
            this.p = p;
        }

        @Override
        public void run() {
            vq3.this.a(o, p);
        }
    }
}
