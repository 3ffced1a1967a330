/*
 * Forwards a click on this text span to the handler as an action call, passing the stored request
 * id and a Bundle whose "ACCESSIBILITY_CLICKABLE_SPAN_ID" entry carries this span's id.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickSpan extends ClickableSpan
{
    private final int requestId;
    private final SpanActionHandler handler;
    private final int spanId;

	public AccessibleClickSpan(int spanId, SpanActionHandler handlerRef, int requestId)
    {
        this.spanId = spanId;
        this.handler = handlerRef;
        this.requestId = requestId;
	}

    @Override
    public void onClick(View widget)
    {
        final Bundle args = new Bundle();
        args.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        handler.performAction(this.requestId, args);
    }
}
