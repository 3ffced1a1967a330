package unnamed;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Utility class for building a page tree from the leaf nodes up.
 */
public class PageTreeBuilder {
    private Node root;
    private ArrayList<Node> pages = new ArrayList<Node>();
    private ArrayList<Node> nodes = new ArrayList<Node>();
    private PdfWriter writer;
    /**
     * Fan-out of the tree: each intermediate node holds at most ten children.
     */
    private int pagesPerNode = 10;

    PageTreeBuilder(PdfWriter writer) {
        this.writer = writer;
    }

    /**
     * A new intermediate node is made before pages 1, 11, 21 and so on, so 23 pages give 3 nodes.
     * Each page gets its PARENT here. Any failure is rethrown as DocumentException.
     */
    void addPage(PdfDictionary page) {
        try {

            // Create a new intermediate node if neccessary
            if (pages.size() % pagesPerNode == 0) {
                nodes.add(writer.createIntermediateNode());
            }

            // Parent the page object to the most recently created node
            Node n = nodes.get(nodes.size() - 1);
            page.putObject(PdfName.PARENT, n);

            // Register the page node
            Node pn = writer.createPageNode();
            writer.attachNode(page, pn);
            pages.add(pn);

        } catch (Exception e) {
            throw new DocumentException(e);
        }
    }

    /**
     * Construct the actual page tree hierarchy. The leaf nodes are grouped into
     * intermediate nodes level by level.
     */
    Node build() throws IOException {
        // A document without pages cannot form a tree.
        if (pages.isEmpty()) {
            throw new IOException(MessageUtil.getMessage("the.document.has.no.pages"));
        }

        int levels = 1;
        ArrayList<Node> childNodes = nodes;
        ArrayList<Node> parentNodes = pages;
        ArrayList<Node> newParentNodes = new ArrayList<Node>();

        // Iteratively group the nodes until only one node is left.
        while (true) {
            // The most pages one node at this level can hold: 10, then 100, then 1000.
            levels *= pagesPerNode;
            int lnc;               // lower node capacity
            // The last node at a level gets only the remainder; 23 children give a last node with
            // 3 kids.
            int leftovers = parentNodes.size() % pagesPerNode;

            // Pages aren't proportionally distributed across nodes. Instead one or more
            // nodes will be filled to the max
            if (leftovers == 0) {
                lnc = pagesPerNode;
            } else {
                lnc = leftovers;
            }

            // Build the nodes of this level
            for (int i = 0; i < childNodes.size(); i++) {
                int level;
                int unc;           // upper node capacity

                if (i == childNodes.size() - 1) {
                    // COUNT of the last node is the pages left over at this size. For 23 pages it
                    // is 3 at the first level and 23 at the second. A remainder of 0 means the
                    // node is full.
                    level = pages.size() % levels;
                    if (level == 0) {
                        level = levels;
                    }
                    unc = lnc;
                } else {
                    level = levels;
                    unc = pagesPerNode;
                }

                // Create node and map
                PdfDictionary node = new PdfDictionary(PdfName.PAGES);
                PdfNumber pagesUnderNode = new PdfNumber(level);
                node.putObject(PdfName.COUNT, pagesUnderNode);

                // Add child nodes
                ArrayValue array = new ArrayValue();
                ArrayList<Node> items = array.getItems();
                items.addAll(parentNodes.subList(i * pagesPerNode, i * pagesPerNode + unc));
                node.putObject(PdfName.KIDS, array);

                // A lone node at a level becomes the root, so it gets no PARENT.
                if (childNodes.size() > 1) {

                    if (i % pagesPerNode == 0) {
                        newParentNodes.add(writer.createIntermediateNode());
                    }

                    Node parent = newParentNodes.get(i / pagesPerNode);
                    node.putObject(PdfName.PARENT, parent);
                }
                Node rn = childNodes.get(i);
                writer.attachNode(node, rn);
            }

            // We got our root node, bail
            if (childNodes.size() == 1) {
                root = childNodes.get(0);
                break;
            } else {
                // The nodes just filled become the kids of the next level, which is grouped on the
                // next pass.
                parentNodes = childNodes;
                childNodes = newParentNodes;
                newParentNodes = new ArrayList<Node>();
            }
        }
        return root;
    }
}
