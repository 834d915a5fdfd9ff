package telbera.data;

import telbera.data.calculations.GridData;

/**
 * The program's shared state: the loaded alignment with its grid, and the options the panels set.
 */
public class GlobalData {

	/**
	 * Stays null until some code assigns a grid.
	 */
	public static GridData gridData;

	/**
	 * One instance, so every panel reads and writes the same options.
	 */
	public static AnalysisOptions analysisOptions = new AnalysisOptions();

}
