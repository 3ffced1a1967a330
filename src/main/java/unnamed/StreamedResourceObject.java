/*
 * Renders a resource by preparing the sink, copying X and Y to it, then streaming the content
 * through StreamRenderer, reading from data when it is set and from source.openStream() otherwise.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Resource object that will be rendered by streaming it into a {@link RenderSink}
 */
public class StreamedResourceObject extends ResourceObject {


    public void writeTo(final RenderSink renderSink) throws IOException, ExceptionBase {

        prepare(renderSink);

        renderSink.setX(getX());
        renderSink.setY(getY());

        InputStream is = null;

        try {

            if (data==null){
                is = this.source.openStream();
            }else {
                is = new ByteArrayInputStream(data);
            }

            new StreamRenderer(is, renderSink).render();

        }finally {
            // The stream is closed even when rendering throws; it stays null only if opening it
            // failed.
            if(null != is) is.close();
        }
    }

    protected StreamedResourceObject() {
        super((ResourceObject) null);
    }
}
