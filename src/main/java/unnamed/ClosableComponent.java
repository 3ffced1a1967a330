/*
 * Closeable base whose close() delegates to the TaskStore from getComponent(); the Builder takes a
 * Context before build().
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

abstract class ClosableComponent implements Closeable {

  interface Builder {

    Builder setContext(Context context);

    ClosableComponent build();
  }

  abstract ModuleProvider getModule();

  @Override
  public void close() throws IOException {
    getComponent().close();
  }

  abstract TaskStore getComponent();
}
