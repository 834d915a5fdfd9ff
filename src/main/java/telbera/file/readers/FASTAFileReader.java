/*
 * Parses a FASTA alignment into a MultipleSequenceAlignment with an empty header. The loop keeps
 * the current name and a buffer of its residue lines. Each new ">" line, and the end of the file,
 * flushes the previous pair through addSequence, which records the sequence's index under its
 * name. A read error returns null.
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
 * Reads an aligned FASTA file: each ">" line names a sequence, and the lines after it, joined
 * without white space, are its residues. The sequences are unweighted.
 */
public class FASTAFileReader {

	public static MultipleSequenceAlignment readAlignedFasta(File file) {
		Hashtable<String, Integer> nameToIndex = new Hashtable<String, Integer>();
		Vector<Sequence> sequences = new Vector<Sequence>();

		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));
			String line, species = null;
			StringBuilder residues = new StringBuilder();

			while ((line = reader.readLine()) != null) {
				if (line.startsWith(">")) {
					// On the first header species is still null, so addSequence adds nothing.
					addSequence(species, residues.toString(), nameToIndex, sequences);
					species = line.substring(1).trim();
					residues = new StringBuilder();
				} else if (species != null) {
					residues.append(line.replaceAll("\\s", ""));
				}
			}
			// Flushes the last sequence, since no later header would do it.
			addSequence(species, residues.toString(), nameToIndex, sequences);
			reader.close();
		}
		catch (IOException e) {
			System.out.println("Error while reading alignment file: " + e.getMessage());
			return null;
		}

		return new MultipleSequenceAlignment(new LinkedList<String>(), new SequenceIdentification(nameToIndex, sequences), file.getName());
	}

	private static void addSequence(String species, String residues, Hashtable<String, Integer> nameToIndex, Vector<Sequence> sequences) {
		if (species != null) {
			// A repeated name maps to the later index, but both sequences stay in the vector.
			nameToIndex.put(species, sequences.size());
			// The length passed is the residue count after white space is removed: the lines
			// "AC-G" and "T A" give "AC-GTA", a length of 6.
			sequences.add(new Sequence(species, residues, residues.length(), 0, 1.0));
		}
	}

}
