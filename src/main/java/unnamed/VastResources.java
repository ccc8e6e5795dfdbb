/*
 * Wraps one DOM element from a VAST document and returns the text of its StaticResource,
 * IFrameResource or HTMLResource child. Each getter looks up the child again on every call and may
 * return null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.w3c.dom.Node;

public final class VastResources {


    @NonNull
    public final Node node;

    public VastResources(@NonNull Node node) {
        this.node = node;
    }


    @Nullable
    public final String getStaticResource() {
        return XmlParser.getText(XmlParser.findChild(node, "StaticResource"));
    }


    @Nullable
    public final String getIFrameResource() {
        return XmlParser.getText(XmlParser.findChild(node, "IFrameResource"));
    }

    @Nullable
    public final String getHtmlResource() {
        return XmlParser.getText(XmlParser.findChild(node, "HTMLResource"));
    }
}
