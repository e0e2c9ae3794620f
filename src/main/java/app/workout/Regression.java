/*
 * Builds the normal-equation matrix from the points, reduces it to upper-triangular form with row
 * swaps, then back-substitutes for the coefficients, all inside the constructor. getCoefficient
 * and toString only read that result, and only toString checks for a failed fit.
 */
package app.workout;

/**
 * Least-squares fit of a polynomial of the given degree to the points (x[i], y[i]). The fit is
 * solved from the normal equations when the object is built. When it cannot be solved (fewer
 * distinct x values than coefficients), toString() is empty and no coefficient is available.
 */
public class Regression {

    /**
     * coefficients[k] multiplies x^k; null when the fit failed.
     */
    public double[] coefficients;

    public Regression(double[] x, double[] y, int degree) {
        // n coefficients c[0..n-1]; degree 1 gives n = 2, an intercept and a slope.
        int n = degree + 1;
        // Normal equations: sum(x^(j+k)) * c[k] = sum(y * x^j), as an augmented n x (n + 1) matrix.
        double[][] matrix = new double[n][n + 1];
        for (int i = 0; i < x.length; i++) {
            for (int j = 0; j < n; j++) {
                for (int k = 0; k < n; k++) {
                    // Example for degree 1 and x = {1, 2}: matrix[0][0] gets 2, matrix[0][1] and
                    // matrix[1][0] get 3, and matrix[1][1] gets 5; Math.pow(0, 0) is 1, so a point
                    // at x = 0 still counts.
                    matrix[j][k] += Math.pow(x[i], j + k);
                }
                matrix[j][n] += y[i] * Math.pow(x[i], j);
            }
        }

        // Gaussian elimination with partial pivoting.
        for (int col = 0; col < n; col++) {
            int pivot = col;
            for (int row = col + 1; row < n; row++) {
                if (Math.abs(matrix[row][col]) > Math.abs(matrix[pivot][col])) {
                    pivot = row;
                }
            }
            // A near-zero best pivot means a singular system, e.g. x = {2, 2} with degree 1;
            // returning here leaves coefficients null.
            if (Math.abs(matrix[pivot][col]) < 1e-12) {
                return;
            }
            // Swapping row references moves the whole augmented row, right-hand side included.
            double[] swap = matrix[col];
            matrix[col] = matrix[pivot];
            matrix[pivot] = swap;
            for (int row = col + 1; row < n; row++) {
                double factor = matrix[row][col] / matrix[col][col];
                for (int k = col; k <= n; k++) {
                    matrix[row][k] -= factor * matrix[col][k];
                }
            }
        }

        double[] solved = new double[n];
        // Back-substitution runs from the last row up, so solved[k] for every k > row is already
        // known.
        for (int row = n - 1; row >= 0; row--) {
            double sum = matrix[row][n];
            for (int k = row + 1; k < n; k++) {
                sum -= matrix[row][k] * solved[k];
            }
            solved[row] = sum / matrix[row][row];
        }
        coefficients = solved;
    }

    /**
     * The coefficient of x^degree: 0 is the intercept, 1 the slope.
     */
    public double getCoefficient(int degree) {
        // Throws NullPointerException after a failed fit and ArrayIndexOutOfBoundsException for a
        // power above the fitted degree.
        return coefficients[degree];
    }

    /**
     * The fitted polynomial, highest power first, e.g. "-0.013 x^1 + 0.52"; empty when the fit
     * failed.
     */
    @Override
    public String toString() {
        if (coefficients == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int k = coefficients.length - 1; k >= 0; k--) {
            if (sb.length() > 0) {
                sb.append(" + ");
            }
            // Terms are joined with " + " whatever their sign, so a negative lower coefficient
            // prints as "+ -0.013".
            sb.append(coefficients[k]);
            if (k > 0) {
                sb.append(" x^").append(k);
            }
        }
        return sb.toString();
    }
}
