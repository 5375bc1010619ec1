import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Implementation Logic:
 * 1. To store the chunks of data to array d1....d8 (dx) based on the chunk size defined
 * 2. Create pool of threads and initialize it with thread count as based on input
 * 3. Number of times we have to run this process (runs): num of records / chunk size
 * 4. Create arraylist to maintain the output file names (temp_tid_runs.txt)
 * for tracking the sorted chunk of each thread in terms of files.
 * 5. A pass reads only whole buffers (chunk size less chunk size % thread count); the
 * records left after the last full pass are handled in a separate thread.
*/
public class SharedMem {

	public static void main(String[] args) throws IOException, InterruptedException {

		int chunk_size = Integer.parseInt(args[0]);
		int ThreadCount = Integer.parseInt(args[1]);

		int linecount = 0, i, j,remaining_data;
		long starttime = System.currentTimeMillis();
		// Each buffer holds chunk_size/ThreadCount lines, e.g. 1000/8 = 125. There are only eight
		// buffers, so ThreadCount must be between 1 and 8, and 0 throws ArithmeticException.
		String[] d1 = new String[chunk_size/ThreadCount];
		String[] d2 = new String[chunk_size/ThreadCount];
		String[] d3 = new String[chunk_size/ThreadCount];
		String[] d4 = new String[chunk_size/ThreadCount];
		String[] d5 = new String[chunk_size/ThreadCount];
		String[] d6 = new String[chunk_size/ThreadCount];
		String[] d7 = new String[chunk_size/ThreadCount];
		String[] d8 = new String[chunk_size/ThreadCount];
		int runs = 1;

		File f1 = new File("sharedmem.log");
		f1.createNewFile();
		FileWriter fr1 = new FileWriter("sharedmem.log");
		BufferedWriter br1 = new BufferedWriter(fr1);
		br1.write("Starting the process");
		br1.newLine();

		FileReader fr = new FileReader("input.txt");
		File f = new File("input.txt");

		BufferedReader br = new BufferedReader(fr);
		// Each record is counted as 100 bytes of the file, so a 1,000,000-byte input gives 10,000
		// records.
		int num_of_records = (int)(f.length()/100);
		System.out.println("Read file: " + num_of_records);
		chunk_size = chunk_size - chunk_size % ThreadCount;
		remaining_data = num_of_records % chunk_size;
		// This list is synchronized because worker threads add their temp file names to it
		// concurrently.
		List<String> l = Collections.synchronizedList(new ArrayList<String>());

		i = 0;
		j = 0;

		br1.write("Before Starting"+ new Date());
		br1.newLine();
		// Each pass reads one full chunk of chunk_size lines, ThreadCount whole buffers. The
		// records after the last full chunk are left for the final step.
		while (runs * (chunk_size) <= num_of_records - remaining_data) {
			i = 0;
			j = 0;
			// Lines go into the buffers in order: the first chunk_size/ThreadCount lines into d1,
			// the next into d2, and so on.
			for (linecount = 0; linecount < chunk_size; linecount++) {

				switch (i) {
				case 0:
					d1[j] = br.readLine();
					break;
				case 1:
					d2[j] = br.readLine();

					break;
				case 2:
					d3[j] = br.readLine();

					break;
				case 3:
					d4[j] = br.readLine();
					break;
				case 4:
					d5[j] = br.readLine();
					break;
				case 5:
					d6[j] = br.readLine();
					break;
				case 6:
					d7[j] = br.readLine();
					break;
				case 7:
					d8[j] = br.readLine();
					break;
				}
				j = j + 1;
				if (j == (chunk_size/ThreadCount)) {
					i = i + 1;
					j = 0;

				}
			}

			//submit one sorting task per thread to the pool
			
			ExecutorService executor = Executors.newFixedThreadPool(ThreadCount);	  
			 for (int k = 0; k < ThreadCount; k++) {
				switch(k) {
				
				case 0:
					Runnable r = new Threads(d1,(chunk_size/ThreadCount),k,runs,l);
					executor.execute(r);
					break;
					
				case 1:
					Runnable r1 = new Threads(d2,(chunk_size/ThreadCount),k,runs,l);
					executor.execute(r1);
					break;
					
				case 2:
					Runnable r2 = new Threads(d3,(chunk_size/ThreadCount),k,runs,l);
					executor.execute(r2);
					break;
					
				case 3:
					Runnable r3 = new Threads(d4,(chunk_size/ThreadCount),k,runs,l);
					executor.execute(r3);
					break;
					
				case 4:
					Runnable r4 = new Threads(d5,(chunk_size/ThreadCount),k,runs,l);
					executor.execute(r4);
					break;
					
				case 5:
					Runnable r5 = new Threads(d6,(chunk_size/ThreadCount),k,runs,l);
					executor.execute(r5);
					break;
					
				case 6:
					Runnable r6 = new Threads(d7,(chunk_size/ThreadCount),k,runs,l);
					executor.execute(r6);
					break;
					
				case 7:
					Runnable r7 = new Threads(d8,(chunk_size/ThreadCount),k,runs,l);
					executor.execute(r7);
					break;
				}
			 }
			 // Waiting for every task here is required, because the next pass overwrites d1..d8
			 // while a slower thread could still be sorting them.
			 executor.shutdown();
			 executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
			// The run number is part of each temp file name, so files from different passes never
			// share a name.
			runs = runs + 1;
						
		} // closing outer while loop

		br1.write("After creating  Sorted Files "+ new Date());
		br1.newLine();

//sorting remaining data - handled on a separate thread with id 4
		if (remaining_data > 0) {
			j = 0;
			String []remdata = new String[remaining_data];
			while (j < remaining_data) {
				remdata[j] = br.readLine();
				j = j + 1;
			}
			// Thread id 4 is used here. runs was already incremented after the last pass, so this
			// file name differs from every earlier temp_4 file.
			Runnable r3 = new Threads(remdata,remaining_data,4,runs,l);
			Thread t3 = new Thread(r3);
			t3.start();
			t3.join();
		}
		
		Sort s = new Sort();
		String fname = "output.txt";
		List<String> l1 = new ArrayList<String>();
		// Because fname is non-null, the merge writes output.txt. The temp files listed in l are
		// deleted afterwards.
		s.mergeFiles(l, num_of_records, l1, 5,fname);
		br.close();
		long endtime = System.currentTimeMillis();
		long dur = endtime - starttime;
		br1.write("Total Run Duration "+ dur);
		br1.newLine();
		System.out.println("Total Run Duration:" + dur + " msec");
		br1.close();
	}

}
