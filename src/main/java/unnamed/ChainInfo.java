package unnamed;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import java.util.ArrayList;

/**
 * One chain of a ConstraintWidgetContainer as the copy of Chain.applyChainConstraints in CoroutineBuilders
 * reads and fills it: the solver's ChainHead keeps these fields protected or private, so the copy keeps its
 * own, one per ChainHead (see CoroutineBuildersTypes.kt).
 */
public final class ChainInfo {
    public final ConstraintWidget first;
    public final int orientation;
    public final boolean isRtl;

    public boolean defined;
    public int visibleWidgets;
    public int matchWidgetCount;
    public float totalWeight;

    public ConstraintWidget firstVisible;
    public ConstraintWidget lastVisible;
    public ConstraintWidget firstMatch;
    public ConstraintWidget lastMatch;
    public ConstraintWidget last;
    public ConstraintWidget head;

    public ArrayList<ConstraintWidget> weightedWidgets;
    public boolean hasUndefinedWeights;
    public boolean hasDefinedWeights;
    public boolean hasComplexWeights;

    public ChainInfo(ConstraintWidget first, int orientation, boolean isRtl) {
        this.first = first;
        this.orientation = orientation;
        this.isRtl = isRtl;
    }
}
