/*
 * An ArrayRow holds one linear equation for a solver: a key variable, a constant, and a sparse set
 * of coefficient terms kept in a RowVariables store. The init builders fill in the terms and the
 * constant. updateFromSystem then substitutes every term whose variable is final, is an error
 * variable, or is the key of another row, and it keeps going until a pass finds none left.
 * findPivotCandidate and getLeavingVariable choose a variable, and pivotOn makes it the key and
 * divides the whole row by its negated coefficient. When SIMPLIFY_ENABLED is set, emptying the row
 * marks it solved and sets system.done.
 */
package unnamed;

import java.util.ArrayList;

public class ArrayRow implements LinearSystem.Row {

    boolean used = false;
    /**
     * The variable this row defines. It is null until pivotOn or initConstant sets it.
     */
    SolverVariable key = null;
    float constant = 0;

    /**
     * Scratch list reused by updateFromSystem. It is cleared after each pass so that entries never
     * carry over.
     */
    ArrayList<SolverVariable> pending = new ArrayList<>();

    // whether we've fully resolved it yet or not
    boolean solved = false;

    /**
     * Only the Context2 constructor assigns this term store.
     */
    public RowVariables variables;

    /**
     * Term store for the row's coefficients. The removeFromDefinition flag on the mutators is
     * passed through from the row's update methods.
     */
    public interface RowVariables {
        public float getValueAt(int index);

        public float getCoefficient(SolverVariable v);

        public boolean containsVariable(SolverVariable variable);

        public void clear();

        public int size();

        public float removeVariable(SolverVariable variable, boolean removeFromDefinition);

        public SolverVariable getVariable(int index);

        public void addVariable(SolverVariable v, float value, boolean removeFromDefinition);

        public float removeRow(ArrayRow row, boolean removeFromDefinition);

        public void divideAll(float value);

        public void putVariable(SolverVariable v, float value);

        public void invertAll();
    }
    public ArrayRow() {

    }

    /**
     * A variable counts as simple when its usageCount is at most one. The system argument is not
     * consulted.
     */
    private boolean isSimpleVariable(SolverVariable variable,LinearSystem system) {
        return variable.usageCount <= 1;
    }

    /**
     * Returns the SLACK or ERROR variable with the most negative coefficient, skipping variables
     * flagged in withRestriction (indexed by id) and the skip variable. Because the bound starts
     * at 0, only strictly negative coefficients qualify, and the result is null when none does.
     * For example, slack s1 at -2 and error e1 at -5 give e1.
     */
    private SolverVariable getLeavingVariable(boolean []withRestriction, SolverVariable skip) {
        int size = variables.size();
        SolverVariable retvalue = null;
        float currentEound = 0;
        for (int i = 0; i < size; i++) {
            float candidateEst = variables.getValueAt(i);
            if (candidateEst < 0) {
                SolverVariable v = variables.getVariable(i);
                if ((withRestriction == null || !withRestriction[v.id]) && v != skip ) {
                    boolean canCheck = false;
                    if (v.type == SolverVariable.Type.SLACK) {
                        canCheck = true;
                    } else if (v.type == SolverVariable.Type.ERROR) {
                        canCheck = true;
                    }
                    if (canCheck) {
                        if (candidateEst < currentEound) {
                            currentEound = candidateEst;
                            retvalue = v;
                        }
                    }

                }
            }
        }
        return retvalue;
    }


    /**
     * Folds a final variable into the constant as computedValue times its coefficient. For
     * example, coefficient 2 and computedValue 10 add 20. Variables that are not final are left
     * alone.
     */
    public void updateFromVariable(LinearSystem system, SolverVariable variable, boolean removeFromDefinition) {
        if (variable == null) {
            return;
        }
        if (variable.isFinal) {
            float value = variables.getCoefficient(variable);
            constant += (variable.computedValue * value);
            variables.removeVariable(variable, removeFromDefinition);
            if (removeFromDefinition) {
                variable.removeFromRow(this);
            }
            // An emptied row has nothing left to solve, so it is marked solved and the system is
            // told it is done.
            if (system.SIMPLIFY_ENABLED && variables.size() == 0) {
                solved = true;
                system.done = true;
            }
        }
    }


    /**
     * removeRow folds the definition row's terms into this row and returns a factor. The
     * definition's constant, scaled by that factor, is added to this row's constant.
     */
    public void updateFromRow(LinearSystem system, ArrayRow definition, boolean removeFromDefinition) {
        float value = variables.removeRow(definition, removeFromDefinition);
        constant += definition.constant * value;
        if (removeFromDefinition) {
            definition.key.removeFromRow(this);
        }
        // Unlike the other update methods, this one checks for emptiness only when the row already
        // has a key.
        if (system.SIMPLIFY_ENABLED && key != null) {
            if (variables.size() == 0) {
                solved = true;
                system.done = true;
            }
        }
    }

    /**
     * Replaces an error variable by the variable at its cacheIndex in system.cache, keeping the
     * same coefficient, and adds errorScale times that coefficient to the constant.
     */
    public void updateFromError(LinearSystem system,  SolverVariable variable, boolean removeFromDefinition) {
        if (variable != null) {
            if (variable.isError) {
                float value = variables.getCoefficient(variable);
                constant += variable.errorScale * value;
                variables.removeVariable(variable, removeFromDefinition);
                if (removeFromDefinition) {
                    variable.removeFromRow(this);
                }
                variables.addVariable(system.cache.solverVariables[variable.cacheIndex], value, removeFromDefinition);
                if (system.SIMPLIFY_ENABLED && variables.size() == 0) {
                    solved = true;
                    system.done = true;
                }
            }
        }
    }


    /**
     * Each pass collects the terms that are row keys (rowIndex not -1), final variables or error
     * variables, then substitutes them. Substituting a row can bring in new variables of these
     * kinds, so passes repeat until one collects nothing. A system with no rows returns at once.
     */
    public void updateFromSystem(LinearSystem system) {
        if (system.rows.length == 0) return;

        boolean done = false;
        while (!done) {
            int applications = variables.size();


            int numRows = applications;
            for (int i = 0; i < numRows; i++) {
                SolverVariable variable = variables.getVariable(i);
                if (variable.rowIndex != -1 || variable.isFinal || variable.isError) {
                    pending.add(variable);
                }
            }

            int pendingSize = pending.size();
            if (pendingSize > 0) {
                for (int j = 0; j < pendingSize; j++) {
                    SolverVariable variable = pending.get(j);
                    if (variable.isFinal) {
                        updateFromVariable(system, variable, true);
                    } else if (variable.isError) {
                        updateFromError(system, variable, true);
                    } else {
                        // rowIndex is the index of the row that variable defines in system.rows.
                        ArrayRow definition = system.rows[variable.rowIndex];
                        updateFromRow(system, definition, true);
                    }
                }
                pending.clear();
            } else {
                done = true;
            }
        }

        if (system.SIMPLIFY_ENABLED && key != null) {
            if (variables.size() == 0) {
                solved = true;
                system.done = true;
            }
        }

    }

    /**
     * Acts only when r is an ArrayRow. Only its terms are copied; key is reset to null and
     * constant is left unchanged.
     */
    @Override
    public void copyFrom(Row r) {
        if (r instanceof ArrayRow) {
            ArrayRow copiedRow = (ArrayRow) r;
            key = null;
            variables.clear();
            for (int i = 0; i < copiedRow.variables.size(); i++) {
                SolverVariable v = copiedRow.variables.getVariable(i);
                float value = copiedRow.variables.getValueAt(i);
                variables.addVariable(v, value, true);
            }
        }
    }

    // scales the variable's coefficient by its magnitude level
    @Override
    public void scaleVariable(SolverVariable variable) {
        // Magnitude levels 2 to 5 map to 1e3, 1e6, 1e9 and 1e12, and any other level gives 1. For
        // example, magnitude 3 sets the coefficient to 1000000.
        int level = variable.magnitude;
        float n = 1;
        if (level == 2) {
            n = 1000;
        } else if (level == 3) {
            n = 1_000_000;
        } else if (level == 4) {
            n = 1_000_000_000;
        } else if (level == 5) {
            n = 1e12f;
        }
        variables.putVariable(variable, n);
    }

    @Override
    public SolverVariable pickPivot(LinearSystem system, boolean[] avoid) {
        return getLeavingVariable(avoid, null);
    }

    @Override
    public void clear() {
        variables.clear();
        key = null;
        constant = 0;
    }


    /**
     * Adds two new variables from system.createVariable with the given strength, one at +1 and one
     * at -1, so the equation can deviate in either direction.
     */
    public ArrayRow addErrors(LinearSystem system, int strength) {
        SolverVariable error1 = system.createVariable(strength, "ep");
        variables.putVariable(error1, 1);
        SolverVariable error2 = system.createVariable(strength, "em");
        variables.putVariable(error2, -1);
        return this;
    }

    ArrayRow addSingle(SolverVariable variable, int n) {
        variables.putVariable(variable, n);
        return this;
    }

    /**
     * Returns true when no candidate exists, which tells the caller's pivot loop to stop.
     */
    boolean chooseAndPivot(LinearSystem system) {
        SolverVariable pickedPivot = findPivotCandidate(system);
        boolean interruptPivotLoop = (pickedPivot == null);
        if (pickedPivot != null) {
            pivotOn(pickedPivot);
        }
        if (variables.size() == 0) {
            solved = true;
        }
        return  interruptPivotLoop;
    }

    /**
     * UNRESTRICTED variables win regardless of sign: the smallest coefficient is kept, but a
     * simple variable replaces a non-simple one even if its coefficient is larger. Other variables
     * act as a fallback only while no UNRESTRICTED variable has been seen, and only if their
     * coefficient is negative. For example, unrestricted u1 at 3 (usageCount 2) and u2 at 5
     * (usageCount 1) yield u2.
     */
    SolverVariable findPivotCandidate(LinearSystem system) {
        SolverVariable pivotCandidate = null;
        SolverVariable errorCandidate = null;

        boolean isSimpleVariable = true;
        boolean isVeryBadVariable = true;

        float minValue = 0;
        float minErrorValue = 0;

        int size = variables.size();
        for (int i = 0; i < size; i++) {
            float candidateEst = variables.getValueAt(i);
            SolverVariable variable = variables.getVariable(i);
            if (variable.type == SolverVariable.Type.UNRESTRICTED) {
                // to use to see if the entry is simple
                if (errorCandidate == null) {
                    isSimpleVariable = (isSimpleVariable(variable, system));
                    minErrorValue = candidateEst;
                    errorCandidate = variable;
                } else {
                    if (minErrorValue > candidateEst) {
                        minErrorValue = candidateEst;
                        errorCandidate = variable;
                        isSimpleVariable = (isSimpleVariable(variable, system));
                    } else if (!isSimpleVariable && isSimpleVariable(variable, system)) {
                        minErrorValue = candidateEst;
                        errorCandidate = variable;
                        isSimpleVariable = true;
                    }
                }
            } else if (errorCandidate == null && candidateEst < 0) { // to use as a fallback
                if (pivotCandidate == null) {
                    isVeryBadVariable = (isSimpleVariable(variable, system));
                    minValue = candidateEst;
                    pivotCandidate = variable;
                } else {
                    if (minValue > candidateEst) {
                        minValue = candidateEst;
                        pivotCandidate = variable;
                        isVeryBadVariable = (isSimpleVariable(variable, system));
                    } else if (!isVeryBadVariable && isSimpleVariable(variable, system)) {
                        minValue = candidateEst;
                        pivotCandidate = variable;
                        isVeryBadVariable = true;
                    }
                }
            }
        }

        if (errorCandidate != null) {
            return errorCandidate;
        }
        return pivotCandidate;
    }

    @Override
    public SolverVariable getKey() {
        return key;
    }

    /**
     * Cases are tried in order: b == c gives a + d - 2b. p 0.5 gives a - b - c + d. p <= 0 gives b
     * - a with constant p1. p >= 1 gives c - d with constant -p2. Otherwise it builds (1-p)(a-b) +
     * p(d-c). For example, p 0.25, p1 4, p2 8 give coefficients 0.75, -0.75, -0.25, 0.25 and
     * constant -3 + 2 = -1.
     */
    ArrayRow initFromRatio(SolverVariable a, SolverVariable b, int p1, float p, SolverVariable c, SolverVariable d, int p2) {
        if (b == c) {
            variables.putVariable(a, 1);
            variables.putVariable(d, 1);
            variables.putVariable(b, -2);
        } else if (p == 0.5f) {
            variables.putVariable(a, 1);
            variables.putVariable(b, -1);
            variables.putVariable(c, -1);
            variables.putVariable(d, 1);
            if (p1 > 0 || p2 > 0) {
                constant = (-p1) + p2;
            }
        } else if (p <= 0) {
            variables.putVariable(a, -1);
            variables.putVariable(b, 1);
            constant = p1;
        } else if (p >= 1) {
            variables.putVariable(d, -1);
            variables.putVariable(c, 1);
            constant = -p2;
        } else {
            float p_1 = 1 - p;
            variables.putVariable(a, p_1 * 1);
            variables.putVariable(b, p_1 * -1);
            variables.putVariable(c, -1 * p);
            variables.putVariable(d, 1 * p);
            if (p1 > 0 || p2 > 0) {
                constant = (-p1 * p_1) + (p2 * p);
            }
        }
        return this;
    }

    /**
     * Pins the variable to n by making it the key with computedValue and constant both n, and
     * marks the row solved at once.
     */
    ArrayRow initConstant(SolverVariable variable, int n) {
        key = variable;
        variable.computedValue = n;
        constant = n;
        solved = true;
        return this;
    }

    @Override
    public boolean isEmpty() {
        return key == null && constant == 0 && variables.size() == 0;
    }

    /**
     * Builds -a + i*b and leaves the constant as it is.
     */
    ArrayRow initDifference(SolverVariable a, SolverVariable b, float i) {
        variables.putVariable(a, -1);
        variables.putVariable(b, i);
        return this;
    }

    /**
     * Builds -a + b + k*c - k*d.
     */
    public ArrayRow initFourVariables(SolverVariable a, SolverVariable b, SolverVariable c, SolverVariable d, float k) {
        variables.putVariable(a, -1);
        variables.putVariable(b, 1);
        variables.putVariable(c, k);
        variables.putVariable(d, -k);
        return this;
    }

    /**
     * A zero sv or v == n gives a - b + d - c. Otherwise v == 0 keeps only a - b and n == 0 keeps
     * only c - d. In the general case ratio reduces to v/n: for example, v 2, n 4, sv 10 give a -
     * b + 0.5d - 0.5c.
     */
    public ArrayRow initRatioTerms(float v, float sv, float n, SolverVariable a, SolverVariable b, SolverVariable c, SolverVariable d) {
        constant = 0;
        if (sv != 0) {
            if (v == n) {
                variables.putVariable(a, 1);
                variables.putVariable(b, -1);
                variables.putVariable(d, 1);
                variables.putVariable(c, -1);

            } else {
                if (v == 0) {
                    variables.putVariable(a, 1);
                    variables.putVariable(b, -1);
                } else if (n == 0) {
                    variables.putVariable(c, 1);
                    variables.putVariable(d, -1);
                } else {
                    float ratio = (v / sv) / (n / sv);
                    variables.putVariable(a, 1);
                    variables.putVariable(b, -1);
                    variables.putVariable(d, +ratio);
                    variables.putVariable(c, -ratio);
                }
            }
        } else {
            variables.putVariable(a, 1);
            variables.putVariable(b, -1);
            variables.putVariable(d, 1);
            variables.putVariable(c, -1);
        }
        return this;
    }

    /**
     * The constant is always |n| and the coefficient's sign flips with n's sign. For example, n -3
     * gives constant 3 and +1, while n 3 gives constant 3 and -1.
     */
    public ArrayRow initSingleConstant(SolverVariable variable, int n) {
        if (n < 0) {
            constant = (n * -1);
            variables.putVariable(variable, 1);
        } else {
            constant = n;
            variables.putVariable(variable, -1);
        }
        return this;
    }

    /**
     * A negative n is made positive and flips both signs. For example, n -5 gives constant 5, A
     * +1, B -1. When n is 0 the constant is not touched.
     */
    public ArrayRow initTwoVariables(SolverVariable variableA, SolverVariable variableB, int n) {
        boolean inverse = false;
        if (n != 0) {
            if (n < 0) {
                n = (n * -1);
                inverse = true;
            }
            constant = n;
        }
        if (!inverse) {
            variables.putVariable(variableA, -1);
            variables.putVariable(variableB, 1);
        } else {
            variables.putVariable(variableA, 1);
            variables.putVariable(variableB, -1);
        }
        return this;
    }

    /**
     * Same sign rule as initTwoVariables: -a + b + c, or its negation when n is negative.
     */
    public ArrayRow initThreeVariables(SolverVariable a, SolverVariable b, SolverVariable c, int n) {
        boolean inverse = false;
        if (n != 0) {
            if (n < 0) {
                n = (n * -1);
                inverse = true;
            }
            constant = n;
        }
        if (!inverse) {
            variables.putVariable(a, -1);
            variables.putVariable(b, 1);
            variables.putVariable(c, 1);
        } else {
            variables.putVariable(a, 1);
            variables.putVariable(b, -1);
            variables.putVariable(c, -1);
        }
        return this;
    }

    /**
     * Same as initThreeVariables except that c takes a's sign: -a + b - c, or its negation.
     */
    public ArrayRow initThreeVariablesAlt(SolverVariable a, SolverVariable b, SolverVariable c, int n) {
        boolean inverse = false;
        if (n != 0) {
            if (n < 0) {
                n = (n * -1);
                inverse = true;
            }
            constant = n;
        }
        if (!inverse) {
            variables.putVariable(a, -1);
            variables.putVariable(b, 1);
            variables.putVariable(c, -1);
        } else {
            variables.putVariable(a, 1);
            variables.putVariable(b, -1);
            variables.putVariable(c, 1);
        }
        return this;
    }

    /**
     * Builds half the sum of c and d minus half the sum of a and b, with constant -n.
     */
    public ArrayRow initFourWithConstant(SolverVariable a, SolverVariable b, SolverVariable c, SolverVariable d, float n) {
        variables.putVariable(c, 0.5f);
        variables.putVariable(d, 0.5f);
        variables.putVariable(a, -0.5f);
        variables.putVariable(b, -0.5f);
        constant = -n;
        return this;
    }

    /**
     * Negates the constant and every coefficient together, so the equation stays equivalent while
     * the constant becomes non-negative.
     */
    void makeConstantPositive() {
        if (constant < 0) {
            constant = constant * -1;
            variables.invertAll();
        }
    }

    /**
     * A row is usable when it has a key and the key is UNRESTRICTED or the constant is not
     * negative.
     */
    boolean isValidPivot() {
        if (key != null && (key.type == SolverVariable.Type.UNRESTRICTED || !(constant < 0))) {
            return  true;
        }
        return false;
    }

    boolean hasVariable(SolverVariable variable) {
        return variables.containsVariable(variable);
    }

    @Override
    public String toString() {
        return toReadableString();
    }

    /**
     * Pick pivot candidate
     */
    public SolverVariable getPivotCandidate(SolverVariable mVariableToIgnore) {
        // No restriction array is used here; only mVariableToIgnore is skipped.
        return getLeavingVariable(null, mVariableToIgnore);
    }

    /**
     * The old key re-enters the terms at -1 and loses its rowIndex. Then v is removed and the row
     * is divided by the negated value removeVariable returns. For example, a returned -4 gives
     * amount 4, and a constant of 8 becomes 2.
     */
    void pivotOn(SolverVariable v) {

        if (key != null) {
            variables.putVariable(key, -1);
            key.rowIndex = -1;
            key = null;
        }

        float amount = variables.removeVariable(v, true) * -1;

        key = v;
        // An amount of 1 would leave every value unchanged, so the division is skipped.
        if (amount == 1) {
            return;
        }
        constant = constant / amount;
        variables.divideAll(amount);
    }

    /**
     * Unlike clear, this also resets solved.
     */
    public void reset() {
        key = null;
        variables.clear();
        constant = 0;
        solved = false;
    }

    /**
     * Formats the row as key = constant ± terms, showing 0 for a missing key, skipping zero
     * coefficients and omitting a coefficient of 1. For example, key x with terms -1 y and 2 z
     * gives "x = - y + 2.0 z". A row with nothing to show ends in "0.0".
     */
    String toReadableString() {
        String str = "";

        str += (key == null) ? "" + 0 : "" + key;
        str += " = ";

        boolean addedVariable = false;
        if (constant != 0) {
            str += constant;
            addedVariable = true;
        }

        int count = variables.size();
        for (int i = 0; i < count; i++) {
            SolverVariable v = variables.getVariable(i);
            if (v == null) {
                continue;
            }

            float amount = variables.getValueAt(i);
            if (amount == 0) {
                continue;
            }

            String name = v.toString();
            if (!addedVariable) {
                if (amount < 0) { // just need to fix the minus sign for the first one
                    str += "- ";
                    amount *= -1;
                }
            } else {
                if (amount > 0) {
                    str += " + ";
                } else {
                    str += " - ";
                    amount *= -1;
                }
            }
            if (amount == 1) {
                str += name;
            } else {
                str += amount + " " + name;
            }
            addedVariable = true;
        }
        if (!addedVariable) {
            str += "0.0";
        }
        return str;
    }

    public ArrayRow(Context2 context) {
        variables = new ArrayRowVariables(this, context);
    }
}
