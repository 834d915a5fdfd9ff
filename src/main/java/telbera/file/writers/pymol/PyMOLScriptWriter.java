/*
 * Writes a PyMOL script from the profile grid in GlobalData.gridData and the start position in
 * GlobalGUIData.gui, so both must be populated before the call. The script contains a header,
 * viewing settings, and selections for fully conserved columns, for columns passing the highest
 * conservation threshold and for residues where the highlight sequence differs from the template.
 * Motif and variable-region tiers are merged into contiguous spans and queued by start index. The
 * queue is then drained in order, writing only spans that overlap startIndex..endIndex, and
 * finally the coloring commands and footer are written.
 */
package telbera.file.writers.pymol;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.PriorityQueue;

import telbera.data.GlobalData;
import telbera.data.profilegrid.ConservationRange;
import telbera.data.profilegrid.Text;
import telbera.data.profilegrid.Tier;
import telbera.gui.GlobalGUIData;

/**
 * Has no state of its own; everything comes from the global data.
 */
public class PyMOLScriptWriter {
	/**
	 * Writes a PyMOL script of conservation, highlight and similarity selections for residues
	 * startIndex to endIndex. I/O errors are thrown to the caller.
	 */
	public static void outputPyMOLScript(String inputFile, String outputFile, int startIndex, int endIndex) throws IOException {
		// Try-with-resources closes the writer even when a write throws.
		try (BufferedWriter fileWriter = new BufferedWriter(new FileWriter(outputFile))) {

			// Maps alignment column i to the residue number used in "resi" selections.
			int[] positionInAlignmentRow = GlobalData.gridData.getProfileGrid().getEntireAlignment()
					.getPositonInAlignmentRowWithoutSkippingGaps();
			// Row i holds the counts for column i, matching positionInAlignmentRow.
			int[][] aaCounts = GlobalData.gridData.getProfileGrid().getEntireAlignment().getIntegerAminoAcidCounts();
			// Held as a double so the ratio in the threshold test is a fraction, not an integer
			// division.
			double numberOfSequences = GlobalData.gridData.getProfileGrid().getNumberOfSequences();

			// Output the header.
			fileWriter.write("# TelbeRa PyMOL Script\n");
			fileWriter.write("# Source Alignment File: " + inputFile + "\n");

			// Get the highlight and template sequence names.
			String templateSequenceName = GlobalData.gridData.getProfileGrid().getTemplateSequenceName().getValue();
			String highlightSequenceName = GlobalData.gridData.getProfileGrid().getHighlightSequenceName().getValue();

			fileWriter.write("# Template Sequence: " + templateSequenceName + "\n");
			// An empty highlight name is reported as "None Selected".
			fileWriter.write("# Highlight Sequence: " + ((highlightSequenceName.equalsIgnoreCase("")) ? "None Selected" : highlightSequenceName) + "\n\n");

			// Load PDB.
			fileWriter.write("# Change \"filename.pdb\" below to the name of the PDB file.\n");
			fileWriter.write("load filename.pdb\n\n");

			// Setup viewport for rendering.
			fileWriter.write("# Various viewing settings.\n");
			fileWriter.write("viewport 750, 600\n");
			fileWriter.write("set cartoon_smooth_loops, 1\n");
			fileWriter.write("set cartoon_side_chain_helper, 1\n");
			fileWriter.write("set specular, 0.00000\n");
			fileWriter.write("set depth_cue, off\n");
			fileWriter.write("set ray_trace_fog, 0\n");
			fileWriter.write("set ray_shadows, 0\n\n");

			// Sequence conserved.
			fileWriter.write("# Selects residues that are 100% conserved.\n");
			fileWriter.write("select ident, ");
			// The first match writes "resi N" and later ones "+N", giving for example "resi
			// 3+7+12". With no match, the line is only "select ident, ".
			boolean first = true;
			for (int i = 0; i < aaCounts.length; i++) {
				for (int j = 0; j < aaCounts[i].length; j++) {
					// A count equal to the number of sequences means every sequence has that
					// letter in this column.
					if (aaCounts[i][j] == numberOfSequences) {
						if (first) {
							fileWriter.write("resi " + positionInAlignmentRow[i]);
							first = false;
						} else {
							fileWriter.write("+" + positionInAlignmentRow[i]);
						}
					}
				}
			}
			fileWriter.write("\n");

			// Residues passing the highest threshold.
			fileWriter.write("# Selects residues that pass the highest threshold value.\n");
			first = true;
			ConservationRange cRange = GlobalData.gridData.getConservationRanges();
			double maxThreshold = 0.0;
			// Starts from 0.0, so with no ranges the threshold stays 0 and every column passes.
			for (int i = 0; i < cRange.getNumberOfRanges(); i++) {
				if (cRange.getThreshold(i) > maxThreshold) {
					maxThreshold = cRange.getThreshold(i);
				}
			}
			// For example, a threshold of 0.8 names the selection "bin80". The cast drops any
			// fraction.
			fileWriter.write("select bin" + (int) (maxThreshold * 100.0) + ", ");
			for (int i = 0; i < aaCounts.length; i++) {
				// Stops a column being listed twice when more than one count passes the threshold.
				boolean columnOutputted = false;
				for (int j = 0; j < aaCounts[i].length; j++) {
					if (!columnOutputted && (aaCounts[i][j] / numberOfSequences >= maxThreshold)) {
						if (first) {
							fileWriter.write("resi " + positionInAlignmentRow[i]);
							first = false;
							columnOutputted = true;
						} else {
							columnOutputted = true;
							fileWriter.write("+" + positionInAlignmentRow[i]);
						}
					}
				}
			}
			fileWriter.write("\n\n");

			// Highlight custom.
			fileWriter.write("# Selects residues that are highlighted.\n");
			first = true;
			Text[] templateSequenceRow = GlobalData.gridData.getProfileGrid().getEntireAlignment().getTemplateSequenceRow();
			Text[] highlightSequenceRow = GlobalData.gridData.getProfileGrid().getEntireAlignment().getHighlightSequenceRow();
			// Residue number assigned to the first template position.
			int startValue = GlobalGUIData.gui.getGridParametersPanel().getPositionStart();
			int gapSubtractAmount = 0;
			if (!highlightSequenceName.equalsIgnoreCase("")) {
				fileWriter.write("select highlight, ");
				for (int i = 0; i < templateSequenceRow.length; i++) {
					String currentTemplateAA = templateSequenceRow[i].getValue();
					// Gap characters in the template take no residue number, so later numbers
					// shift down. With startValue 1, template "A-C" and highlight "A-D", the gap
					// lowers the offset to -1 and the mismatch at i=2 is written as 2+1-1 = 2.
					if (!((currentTemplateAA.equalsIgnoreCase(".")) || (currentTemplateAA.equalsIgnoreCase("*")) || (currentTemplateAA.equalsIgnoreCase("-")))) {
						// Template positions beyond the end of the highlight row are skipped.
						if (i < highlightSequenceRow.length) {
							if (!currentTemplateAA.equalsIgnoreCase(highlightSequenceRow[i].getValue())) {
								if (first) {
									fileWriter.write("resi " + (i + startValue + gapSubtractAmount));
									first = false;
								} else {
									fileWriter.write("+" + (i + startValue + gapSubtractAmount));
								}
							}
						}
					} else {
						// Remove a gap - this effectively is to remove gaps that are skipped over in the alignment from the highlight.
						gapSubtractAmount--;
					}
				}
			} else {
				// Written instead of a selection when no highlight sequence is chosen.
				fileWriter.write("# Template and highlight sequences are the same.");
			}
			fileWriter.write("\n\n");

			// Similarity Plot Data
			fileWriter.write("# Similarity plot calculation results.\n");

			// Ordered by LinkAndMotif.compareTo, so removal yields the smallest start index first.
			PriorityQueue<LinkAndMotif> linksAndMotifs = new PriorityQueue<LinkAndMotif>();
			int currentMotif = 0;
			// Set once any motif or variable region exists, and decides between the coloring block
			// and the notice at the end.
			boolean computed = false;

			// Build up the motif range data.
			int numberOfMotifs = GlobalData.gridData.getProfileGrid().getNumberOfMotifRegions();
			for (int i = 0; i < numberOfMotifs; i++) {
				computed = true;

				Tier currentTier = GlobalData.gridData.getProfileGrid().getMotifRegion(i);
				// Span bounds are the first and last entries of the tier's position array, so each
				// tier needs at least one position.
				int currentTierLeft = currentTier.getPositonInAlignmentRowWithoutSkippingGaps()[0];
				int currentTierRight = currentTier.getPositonInAlignmentRowWithoutSkippingGaps()[currentTier.getPositonInAlignmentRowWithoutSkippingGaps().length - 1];

				boolean finishedFindingMotifEnd = false;
				// Absorbs each following tier whose left edge is at most one past the current
				// right edge, e.g. tiers 5-9 and 10-14 become 5-14. Advancing i keeps merged tiers
				// from being visited again.
				while (i + 1 < numberOfMotifs && !finishedFindingMotifEnd) {
					Tier nextTier = GlobalData.gridData.getProfileGrid().getMotifRegion(i + 1);
					int nextTierLeft = nextTier.getPositonInAlignmentRowWithoutSkippingGaps()[0];
					if (nextTierLeft <= currentTierRight + 1) {
						currentTierRight = nextTier.getPositonInAlignmentRowWithoutSkippingGaps()[nextTier.getPositonInAlignmentRowWithoutSkippingGaps().length - 1];
						i++;
					} else {
						finishedFindingMotifEnd = true;
					}
				}
				// This number is provisional, because spans are renumbered as they are written.
				linksAndMotifs.add(new LinkAndMotif(false, currentMotif, currentTierLeft, currentTierRight));
				currentMotif++;
			}

			int currentVariableRegion = 0;
			// Build queue with variable data.
			int numberOfVariableRegions = GlobalData.gridData.getProfileGrid().getNumberOfVariableRegions();
			// Same merging as for motifs, applied to variable regions, which become links.
			for (int i = 0; i < numberOfVariableRegions; i++) {
				computed = true;

				Tier currentTier = GlobalData.gridData.getProfileGrid().getVariableRegion(i);
				int currentTierLeft = currentTier.getPositonInAlignmentRowWithoutSkippingGaps()[0];
				int currentTierRight = currentTier.getPositonInAlignmentRowWithoutSkippingGaps()[currentTier.getPositonInAlignmentRowWithoutSkippingGaps().length - 1];

				boolean finishedFindingVariableEnd = false;
				while (i + 1 < numberOfVariableRegions && !finishedFindingVariableEnd) {
					Tier nextTier = GlobalData.gridData.getProfileGrid().getVariableRegion(i + 1);
					int nextTierLeft = nextTier.getPositonInAlignmentRowWithoutSkippingGaps()[0];
					if (nextTierLeft <= currentTierRight + 1) {
						currentTierRight = nextTier.getPositonInAlignmentRowWithoutSkippingGaps()[nextTier.getPositonInAlignmentRowWithoutSkippingGaps().length - 1];
						i++;
					} else {
						finishedFindingVariableEnd = true;
					}
				}
				linksAndMotifs.add(new LinkAndMotif(true, currentVariableRegion, currentTierLeft, currentTierRight));
				currentVariableRegion++;
			}

			// Output links and motifs.
			// Used for identifying whether or not we've hit index we care about.
			// PriorityQueue to get order correct by start index.
			boolean pastStart = false;
			// isFirstPastStart makes the first written span start no earlier than startIndex.
			// isLastBeforeEnd makes the span that reaches endIndex stop at endIndex.
			boolean isFirstPastStart = false;
			boolean isLastBeforeEnd = false;
			boolean pastEnd = false;

			int currentMotifNumber = 0;
			int currentVariableRegionNumber = 0;

			while (!linksAndMotifs.isEmpty()) {
				LinkAndMotif currentLinkOrMotif = linksAndMotifs.remove();

				if (!pastStart) {
					// Output begins at the first span that ends at or after startIndex. Earlier spans
					// are dropped.
					if (startIndex <= currentLinkOrMotif.getEndIndex()) {
						pastStart = true;
						isFirstPastStart = true;
					}
				}

				if (pastStart) {
					if (!pastEnd) {
						// The span containing endIndex is the last one written. Later spans, and a
						// span that starts after endIndex, are skipped.
						if (currentLinkOrMotif.getStartIndex() > endIndex) {
							pastEnd = true;
						} else if (currentLinkOrMotif.getEndIndex() >= endIndex) {
							pastEnd = true;
							isLastBeforeEnd = true;
						}
					}

					// A span is written while the end has not been passed, or when it is the span
					// that crossed endIndex.
					if (!pastEnd || isLastBeforeEnd) {

						// Check to see if the link/motif needs its number changed.
						if (currentLinkOrMotif.isLink()) {
							// Only written spans are counted, so the var and mot names run 0, 1,
							// 2… without gaps and match the coloring loops below.
							currentLinkOrMotif.setNumber(currentVariableRegionNumber);
							currentVariableRegionNumber++;
						} else {
							currentLinkOrMotif.setNumber(currentMotifNumber);
							currentMotifNumber++;
						}

						if (isFirstPastStart) {
							isFirstPastStart = false;
							// With startIndex 20, endIndex 25 and a span of 15-30, this span is
							// both first and last, so it is written as "resi 20-25".
							fileWriter.write(currentLinkOrMotif.getPyMOLStringWithoutRanges() + Math.max(startIndex, currentLinkOrMotif.getStartIndex()) + "-");

							if (isLastBeforeEnd) {
								fileWriter.write(endIndex + "\n");
								isLastBeforeEnd = false;
							} else {
								fileWriter.write(currentLinkOrMotif.getEndIndex() + "\n");
							}
						} else if (isLastBeforeEnd) {
							// No newline is written here because pastEnd is now set and no more
							// spans follow. The "\n\n" below ends the line.
							fileWriter.write(currentLinkOrMotif.getPyMOLStringWithoutRanges() + currentLinkOrMotif.getStartIndex() + "-" + endIndex);
							isLastBeforeEnd = false;
						} else {
							fileWriter.write(currentLinkOrMotif.getPyMOLString() + "\n");
						}
					}
				}
			}

			// True even when no span fell inside the window. In that case the loops below run zero
			// times.
			if (computed) {
				// Motifs & Links Coloring
				DecimalFormat formatter = new DecimalFormat();
				formatter.setMaximumFractionDigits(6);
				formatter.setMinimumFractionDigits(6);

				// Output color code for links.
				fileWriter.write("\n\n# Colors links light gray.\n");
				// The bound is the number of written links, so only existing var names are
				// colored.
				for (int i = 0; i < currentVariableRegionNumber; i++) {
					fileWriter.write("color gray80, var" + i + "\n");
				}

				// Output coloring ranges for motifs.
				fileWriter.write("\n# Coloring ranges for motifs (from red to green).\n");
				// Motif i gets red 1-i/n and green i/n, with no blue. With 4 motifs, mot0 is
				// [1,0,0], mot1 is [0.75,0.25,0] and mot3 is [0.25,0.75,0].
				double colorStepSize = 1.0 / currentMotifNumber;
				for (int i = 0; i < currentMotifNumber; i++) {
					fileWriter.write("set_color col" + i + ", [" + formatter.format(1 - i * colorStepSize) + ", "
							+ formatter.format(i * colorStepSize) + ", " + formatter.format(0) + "]\n");
				}

				// Output code to color motifs.
				fileWriter.write("\n# Perform the coloring of the motifs.\n");
				for (int i = 0; i < currentMotifNumber; i++) {
					fileWriter.write("color col" + i + ", mot" + i + "\n");
				}
			} else {
				fileWriter.write("# Similarity plot has not been computed in TelbeRa.\n");
			}

			// Footer.
			fileWriter.write("\n# Cartoon-render everything.\n");
			fileWriter.write("hide all\n");
			fileWriter.write("bg_color white\n");
			// The script ends without a trailing newline.
			fileWriter.write("show cartoon, all");
		}
	}
}
