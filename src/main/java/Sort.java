/*
 * Sorts string records in place with quicksort and merges sorted line files into one. mergeFiles
 * holds one current line per input file, writes the smallest found by min, refills that slot from
 * its file until recno lines are written, then deletes every input file.
 */
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

class Sort {

	// To sort the data using quick sort
	void quickSort(String arr[], int tno, int start, int end) {

		int i = start, j = end;

		// The middle element is the pivot; both scans stop at it, so i and j stay within
		// start..end.
		int part = (start + end) / 2;
		String pivot = arr[part];
		while (i <= j) {

			while (arr[i].compareTo(pivot) < 0) {
				i = i + 1;
			}

			while (arr[j].compareTo(pivot) > 0) {
				j = j - 1;
			}

			if (i <= j) {

				String temp = arr[i];
				arr[i] = arr[j];
				arr[j] = temp;
				i = i + 1;
				j = j - 1;
			}
		}
		if (start < j) {
			quickSort(arr, tno, start, j);
		}

		if (end > i) {
			quickSort(arr, tno, i, end);
		}

	}

	// To merge sorted chunk files into a single file
	public void mergeFiles(List<String> l, int recno, List<String> s, int tid, String fname) throws IOException {
		String ref[] = new String[l.size()];
		String filename;
		BufferedReader[] br1 = new BufferedReader[l.size()];
		int i = 0, rec_count = 0;

		while (i < l.size()) {
			br1[i] = new BufferedReader(new FileReader(l.get(i)));
			ref[i] = br1[i].readLine();
			i = i + 1;
		}

		if (fname != null) {
			filename = "output.txt";
		} else {
			filename = "tempmer_" + tid + ".txt";
			s.add(filename);
		}

		File f1 = new File(filename);
		f1.createNewFile();
		BufferedWriter bw = new BufferedWriter(new FileWriter(filename));

		// The loop stops on the record count, not on file ends, so recno must equal the total
		// lines across all files.
		while (rec_count < recno) {
			// Get the index number of min record to get the
			// next record to add.
			int ind = min(ref);
			bw.write(ref[ind]);
			bw.newLine();
			rec_count = rec_count + 1;
			ref[ind] = br1[ind].readLine();
			// An exhausted file gets a fixed filler string so min still has a value to compare.
			if (ref[ind] == null) {
				ref[ind] = "~~~~~~~~~~~";
			}
		}
		bw.close();
		//Close and delete old file.
		for (i = 0; i < l.size(); i++) {
			br1[i].close();
			File f = new File(l.get(i));
			f.delete();
		}
	}

	int min(String[] r) {
		int index = 0;
		String min = r[0];
		for (int i = 1; i < r.length; i++) {
			// Strict comparison keeps the earliest index among equal values.
			if (min.compareTo(r[i]) > 0) {
				min = r[i];
				index = i;
			}
		}
		return index;
	}
}
