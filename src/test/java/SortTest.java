/*
 * Tests Sort directly: quickSort on a small array, and mergeFiles on three individually sorted
 * files in a temporary folder.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SortTest {

	@Test
	void quickSortOrdersReversedEntriesWithRepeats() {
		// Descending values with runs of equal keys check that equal entries stay together.
		String[] buffer = { "f", "e", "e", "d", "c", "c", "c", "b", "a", "a" };
		// Sorts the whole range, indexes 0 to 9.
		new Sort().quickSort(buffer, 0, 0, buffer.length - 1);
		assertArrayEquals(new String[] { "a", "a", "b", "c", "c", "c", "d", "e", "e", "f" }, buffer);
	}

	@Test
	void mergeFilesWritesEveryRecordOnceInOrderAndDeletesTheFiles(@TempDir Path dir) throws Exception {
		// The files have 5, 2 and 3 lines, so they run out at different times, and "d" appears in
		// two of them.
		Path a = Files.write(dir.resolve("temp_0_1.txt"), Arrays.asList("b", "d", "e", "h", "k"));
		Path b = Files.write(dir.resolve("temp_1_1.txt"), Arrays.asList("a", "d"));
		Path c = Files.write(dir.resolve("temp_4_2.txt"), Arrays.asList("c", "f", "g"));
		List<String> names = new ArrayList<String>(Arrays.asList(a.toString(), b.toString(), c.toString()));
		List<String> merged = new ArrayList<String>();

		// A null fname writes tempmer_<tid>.txt in the working folder and records its name.
		new Sort().mergeFiles(names, 10, merged, 9, null);
		// The output lands in the process working folder rather than the temporary folder, so the
		// finally block removes it.
		File out = new File("tempmer_9.txt");
		try {
			assertEquals(Arrays.asList("tempmer_9.txt"), merged);
			assertEquals(Arrays.asList("a", "b", "c", "d", "d", "e", "f", "g", "h", "k"), Files.readAllLines(out.toPath()));
		} finally {
			out.delete();
		}
		// mergeFiles must delete each input file once it has been merged.
		assertFalse(a.toFile().exists() || b.toFile().exists() || c.toFile().exists());
	}
}
