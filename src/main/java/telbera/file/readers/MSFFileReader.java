/*
 * Parses an MSF file in one pass, switched by a single flag. Before "//" it collects header lines
 * and creates an empty Sequence for each "Name:" line, recording its index by name. After "//",
 * each line whose first word is a declared name appends its residues to that sequence. Any I/O or
 * parse failure returns null.
 */
package telbera.file.readers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

import telbera.data.calculations.MultipleSequenceAlignment;
import telbera.data.calculations.Sequence;
import telbera.data.calculations.SequenceIdentification;

/**
 * Reads a GCG MSF file: the header, one "Name: ... Len: ... Check: ... Weight: ..." line per
 * sequence, then after "//" the blocks of residues, each line led by a sequence name.
 */
public class MSFFileReader {

	public static MultipleSequenceAlignment readInMultipleSequenceAlignment(File file) {
		LinkedList<String> header = new LinkedList<String>();
		Hashtable<String, Integer> nameToIndex = new Hashtable<String, Integer>();
		Vector<Sequence> sequences = new Vector<Sequence>();

		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line;
			boolean inAlignment = false;

			while ((line = reader.readLine()) != null) {
				// Trimming first makes tokens[0] the first word; a blank line gives the empty
				// string there, which matches no name.
				String[] tokens = line.trim().split("\\s+");

				if (inAlignment) {
					// Lines whose first word is not a declared name are skipped.
					Integer index = nameToIndex.get(tokens[0]);
					if (index != null) {
						// Strips the name and all white space, so "seq1 ACDEF GHIKL" adds
						// "ACDEFGHIKL".
						sequences.get(index).addToSequence(line.trim().substring(tokens[0].length()).replaceAll("\\s", ""));
					}
				} else if (tokens[0].equals("Name:")) {
					nameToIndex.put(tokens[1], sequences.size());
					// If a key is missing, valueAfter returns null and the parse then throws; the
					// RuntimeException catch turns that into a null result.
					sequences.add(new Sequence(tokens[1], Integer.parseInt(valueAfter("Len:", tokens)),
							Integer.parseInt(valueAfter("Check:", tokens)), Double.parseDouble(valueAfter("Weight:", tokens))));
				} else if (tokens[0].equals("//")) {
					inAlignment = true;
				} else if (sequences.isEmpty()) {
					// Only lines before the first Name: line are kept as header; any other lines
					// after that and before "//" are dropped.
					header.add(line);
				}
			}
			reader.close();
		}
		catch (IOException | RuntimeException e) {
			System.out.println("Error while reading alignment file: " + e.getMessage());
			return null;
		}

		return new MultipleSequenceAlignment(header, new SequenceIdentification(nameToIndex, sequences), file.getName());
	}

	private static String valueAfter(String key, String[] tokens) {
		// Stops one token short of the end, so a key in the last position yields null instead of
		// reading past the array.
		for (int i = 0; i < tokens.length - 1; i++) {
			if (tokens[i].equals(key))
				return tokens[i + 1];
		}
		return null;
	}

}
