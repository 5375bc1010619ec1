/*
 * Runs SharedMem as a separate Java process in a temporary folder on 1003 seeded random lines,
 * with arguments 100 and 3. It then checks a clean exit, empty stderr, and that output.txt equals
 * the input in natural String order. It also checks that no temp_ files remain and that
 * sharedmem.log reports a total duration.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SharedMemTest {

	// Random lines of letters and digits, 99 characters each: 100 bytes with the newline.
	private static List<String> randomLines(int count, Random random) {
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		List<String> lines = new ArrayList<String>();
		for (int n = 0; n < count; n++) {
			StringBuilder line = new StringBuilder();
			for (int c = 0; c < 99; c++) {
				line.append(chars.charAt(random.nextInt(chars.length())));
			}
			lines.add(line.toString());
		}
		return lines;
	}

	// 1003 records with a chunk of 100 on 3 threads: passes of 99 records, then 13 in the final step.
	@Test
	void sortsInputIntoOutputAndRemovesTempFiles(@TempDir Path dir) throws Exception {
		// Seed 1 gives the same input on every run, so a failure can be repeated.
		List<String> input = randomLines(1003, new Random(1));
		Files.write(dir.resolve("input.txt"), input);

		// Uses the java launcher of the JRE running the test, so the child process runs on the
		// same runtime.
		String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		// Points the classpath at the folder or jar holding the compiled SharedMem, so the child
		// runs this build.
		String classes = Paths.get(SharedMem.class.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
		// The working folder is the temporary folder, so the relative input.txt, output.txt, temp
		// files and log are all read and written there.
		Process process = new ProcessBuilder(java, "-cp", classes, "SharedMem", "100", "3")
				.directory(dir.toFile()).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
		// Reads stderr to its end before waiting, so a full error pipe cannot block the child.
		String stderr = new String(process.getErrorStream().readAllBytes());
		assertEquals(0, process.waitFor());
		assertEquals("", stderr);

		String[] expected = input.stream().sorted().toArray(String[]::new);
		assertArrayEquals(expected, Files.readAllLines(dir.resolve("output.txt")).toArray());
		// Any temp_ file left behind means an intermediate run was not deleted.
		String[] left = dir.toFile().list((d, name) -> name.startsWith("temp_"));
		assertEquals(0, left.length);
		assertTrue(Files.readString(dir.resolve("sharedmem.log")).contains("Total Run Duration "));
	}
}
