/*
 * Selector node that flattens its children into one list of ContentLayout objects, recursing into
 * children that are not layouts. While flattening, the group's label goes to the first layout that
 * has no label yet. The group's idSelector is applied to every layout: a value starting with "#"
 * sets the layout's id without the "#", and any other non-null value sets its selector. collectTo
 * flattens the group and passes each layout to the collector, returning false if an ExceptionBase
 * is thrown along the way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectorGroup extends SelectorNodeBase {

	protected String label = null;
	protected String idSelector = null;

	public SelectorGroup() {
		super(16.0f);
	}

	@Override
	public List<ContentLayout> flatten() {
		boolean doIdSelector = idSelector != null && idSelector.startsWith("#");
		boolean isFirst = true;
		List<ContentLayout> layouts = new ArrayList<ContentLayout>();
		for (SelectorNode child : this) {
			if (child instanceof ContentLayout) {
				ContentLayout layout = (ContentLayout) child;
				isFirst = applyLabelAndSelector(layout, isFirst, doIdSelector);
				layouts.add(layout);
			} else {
				List<ContentLayout> childLayouts = child.flatten();
				for (ContentLayout layout : childLayouts) {
					isFirst = applyLabelAndSelector(layout, isFirst, doIdSelector);
					layouts.add(layout);
				}
			}
		}
		return layouts;
	}

	/**
	 * Returns the updated isFirst flag. It stays true until a layout without a label receives the
	 * label, so the label lands on the first unlabelled layout, not simply the first one. For
	 * example, idSelector "#main" sets id "main".
	 */
	protected boolean applyLabelAndSelector(ContentLayout layout, boolean isFirst, boolean doIdSelector) {
		if (label != null && isFirst) {
			if (!layout.hasLabel()) {
				layout.setLabel(label);
				isFirst = false;
			}
		}
		if (doIdSelector) {
			layout.setId(idSelector.substring(1));
		} else if (idSelector != null) {
			layout.setSelector(idSelector);
		}
		return isFirst;
	}

	public String getIdSelector() {
		return idSelector;
	}

	@Override
	public boolean collectTo(SelectorCollector collector) {
		try {
			Iterator<ContentLayout> layouts = flatten().iterator();
			// Ids are set again here; for "#" selectors the result is the same as what flatten
			// already applied.
			boolean doIdSelector = idSelector != null && idSelector.startsWith("#");
			boolean isFirst = false; // flatten has already applied the label
			while (layouts.hasNext()) {
				ContentLayout layout = layouts.next();
				if (label != null && isFirst) {
					if (!layout.hasLabel()) {
						layout.setLabel(label);
						isFirst = false;
					}
				}
				if (doIdSelector) {
					layout.setId(idSelector.substring(1));
				}
				collector.add(layout);
			}
			return true;
		} catch (ExceptionBase e) {
			return false;
		}
	}

	@Override
	public int getNodeType() {
		return 17;
	}
}
