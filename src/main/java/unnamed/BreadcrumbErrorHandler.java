package unnamed;

/**
 * Breadcrumb implementation that only logs that no handler can be registered.
 */
public class BreadcrumbErrorHandler implements BreadcrumbHandler {

  /**
   * Only logs at debug level; the event argument is ignored.
   */
  @Override
  public void onHandlerError(BreadcrumbEventHandler event) {
    CrashlyticsLogger.getLogger().debug("Could not register handler for breadcrumbs events.");
  }
}
