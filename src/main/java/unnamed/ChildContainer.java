package unnamed;

/**
 * Container for the optional children of a node; passes each present child to a visitor.
 */
public final class ChildContainer extends NodeContainer {

    private ExtrasNode extras;
    private BodyNode body;
    private FooterNode footer;
    private HeaderNode header;



    // Absent (null) children are skipped.
    private static void visitChild(Node aChild, NodeContainer.Visitor aVisitor)
    {
        if (aChild != null)
            aVisitor.visit(aChild);
    }

    @Override
    public void accept(NodeContainer.Visitor aVisitor)
    {
        // Visit order is fixed as header, footer, body, extras, so visitors see footer before
        // body. Null children are skipped.
        visitChild(this.header, aVisitor);
        visitChild(this.footer, aVisitor);
        visitChild(this.body, aVisitor);
        visitChild(this.extras, aVisitor);
    }


}
