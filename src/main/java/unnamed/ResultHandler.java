package unnamed;

import android.annotation.SuppressLint;

/**
 * Abstract handler whose accept forwards input to handle with null options.
 */
public abstract class ResultHandler<I> {

  public void accept(@SuppressLint({"UnknownNullness"}) I input) {
    handle(input, null);
  }

  public abstract void handle(@SuppressLint({"UnknownNullness"}) I input, androidx.core.app.b options);

  public abstract void reset();
}
