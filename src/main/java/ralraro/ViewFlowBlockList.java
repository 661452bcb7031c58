package ralraro;

import java.util.ArrayList;

import viewflow.ViewFlowBlock;

/** The rows of a flow list, in order; rows are looked up and replaced by position. */
public class ViewFlowBlockList extends ArrayList<ViewFlowBlock> {
}
