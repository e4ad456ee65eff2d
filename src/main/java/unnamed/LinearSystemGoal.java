/*
 * Keeps a goal row as a list of variables, each with nine strengths compared from index 8 down to
 * 0. updateFromRow folds another row into the goal: it scales the row header's strengths by each
 * entry's coefficient, drops variables whose strengths cancel, adds new ones, and then removes the
 * header. pickPivot then picks the smallest remaining variable. The shared cursor is pointed at
 * each variable before its strengths are read, written or printed.
 */
package unnamed;

import java.util.Arrays;

public final class LinearSystemGoal extends EquationRow {

    /**
     * Only items[0..size) belong to the goal; removeVariable keeps their order when it closes a
     * gap.
     */
    public RowVariable[] items;
    public RowVariable[] sortBuffer;
    public int size;
    /**
     * Shared holder whose item each method repoints before use; updateFromRow also removes emptied
     * variables from its owner.
     */
    public BufferedFlowOptions cursor;

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    // Returns the variable with the smallest strengths, compared from the highest index
    // down; the first pick must have a negative leading strength.
    @Override
    public final RowVariable pickPivot(boolean[] canBeV1) {
        int start = 8;
        int bestEntry = -1;
        for (int i = 0; i < this.size; i++) {
            RowVariable candidateDf = this.items[i];
            // Variables whose id is flagged true in canBeV1 are never picked.
            if (canBeV1[candidateDf.id]) {
                continue;
            }
            this.cursor.item = candidateDf;
            // Until a best exists, a candidate qualifies only if its highest-index nonzero
            // strength is negative: [8]=0 with [7]=-2 qualifies, while [8]=1 or all zeros does
            // not.
            if (bestEntry == -1) {
                for (int j = start; j >= 0; --j) {
                    float value = ((RowVariable) this.cursor.item).strengths[j];
                    if (value > 0) {
                        break;
                    }
                    if (value < 0) {
                        bestEntry = i;
                        start = 8;
                        break;
                    }
                }
            } else {
                // A later candidate replaces the best when, at the first index from 8 down where
                // the two differ, its value is smaller: a best with [8]=-3 loses to [8]=-5, and on
                // a tie at 8, index 7 decides.
                for (int j = start; j >= 0; --j) {
                    float bestValue = this.items[bestEntry].strengths[j];
                    float value = ((RowVariable) this.cursor.item).strengths[j];
                    if (value != bestValue) {
                        if (value < bestValue) {
                            bestEntry = i;
                            start = 8;
                            break;
                        }
                        break;
                    }
                }
            }
        }
        if (bestEntry == -1) {
            return null;
        }
        else return this.items[bestEntry];

    }

    @Override
    public final void updateFromRow(EquationSystem system, EquationRow row, boolean removeFromDefinition) {
        // A headerless row leaves the goal unchanged.
        RowVariable header = row.header;
        if (header == null) return;
        float[] Vars = header.strengths;
        RowEntries variables = row.entries;
        int count = variables.count();
        for (int i = 0; i < count; ++i) {
            RowVariable variable = variables.variableAt(i);
            float val = variables.valueAt(i);
            this.cursor.item = variable;
            // Members add val * header[j] to each strength, snapping results under 1e-4 in
            // magnitude to zero: header [8]=2, val 0.5 and strength -1 give -1 + 1 = 0.
            if (variable.inGoal) {
                boolean empty = true;
                for (int j = 0; j < 9; ++j) {
                    RowVariable variablej = (RowVariable) this.cursor.item;
                    variablej.strengths[j] = variablej.strengths[j] + val * Vars[j];
                    if (Math.abs(((RowVariable) this.cursor.item).strengths[j]) < 1.0E-4F) {
                        ((RowVariable) this.cursor.item).strengths[j] = 0.0f;
                    } else {
                        empty = false;
                    }
                }
                // All nine strengths cancelled, so the variable leaves the cursor owner's goal.
                if (empty) {
                    BufferedFlowOptions flowOptions = this.cursor;
                    ((LinearSystemGoal) flowOptions.owner).removeVariable((RowVariable) flowOptions.item);
                }
            } else {
                // Non-members take val * header[j] as their strengths, overwriting any old values,
                // then join the goal.
                for (int j = 0; j < 9; ++j) {
                    float amount = Vars[j];
                    if (amount != 0) {
                        float scaled = val * amount;
                        if (Math.abs(scaled) < 1.0E-4F) {
                            scaled = 0.0f;
                        }
                        ((RowVariable) this.cursor.item).strengths[j] = scaled;
                    } else {
                        ((RowVariable) this.cursor.item).strengths[j] = 0.0f;
                    }
                }
                addVariable(variable);
            }
            this.constant += row.constant * val;
        }
        // The header itself leaves last, after its terms have been folded in.
        removeVariable(header);
    }

    public final void addVariable(RowVariable variable) {
        // Doubles items when full and regrows sortBuffer with it, so a sort has room for every
        // entry.
        int newSize = size + 1;
        RowVariable[] current = items;
        if (newSize > current.length) {
            RowVariable[] grown = Arrays.copyOf(current, current.length * 2);
            items = grown;
            sortBuffer = Arrays.copyOf(grown, grown.length * 2);
        }
        items[size] = variable;
        int count = size + 1;
        this.size = count;
        // Sorts only when the new id is below its predecessor's, so appends in rising id order
        // skip the sort.
        if (count > 1 && items[count - 2].id > variable.id) {
            int j;
            for (j = 0; j < size; ++j) {
                sortBuffer[j] = items[j];
            }
            Arrays.sort(sortBuffer, 0, size, new ComparatorByAmount(25));
            for (int i = 0; i < size; ++i) {
                items[i] = sortBuffer[i];
            }
        }
        variable.inGoal = true;
        variable.addToRow(this);
    }

    public final void removeVariable(RowVariable variable) {

        // Matches by reference; a variable not in the list is ignored and keeps its inGoal flag.
        for (int i = 0; i < this.size; i++) {
            if (this.items[i] == variable) {
                for (int j = i; j < this.size - 1; j++) {
                    this.items[j] = this.items[j + 1];
                }
                this.size--;
                variable.inGoal = false;
                return;
            }
        }
    }



    @Override
    public final String toString() {
        String result = " goal -> (" + this.constant + ") : ";
        for (int i = 0; i < this.size; i++) {
            this.cursor.item = this.items[i];
            result += cursor + " ";
        }
        return result;
    }

    public LinearSystemGoal(SolverCache cache) {
        super(cache);
    }
}
