/*
 * Sorts the first len entries of its array in place with quickSort, then writes them one per line
 * to temp_<tid>_<runs>.txt and adds that name to the shared list that mergeFiles reads.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

class Threads implements Runnable {
	private String data[];
	private int len;
	private int tid;
	private int runs;
	List<String> s;

	Threads(String []x,int leng, int id, int runNumber, List<String> list){
		data = x;
		len = leng;
		tid = id;
		runs = runNumber;
		s=list;
	}

	@Override
	public void run() {
		
		Sort s1 = new Sort();
		s1.quickSort(data, tid, 0, len - 1);
		try {
			
			String FileName = "temp_" + tid + "_" + runs + ".txt";
			// The name is listed before the file is written; merging waits until the thread
			// finishes.
			s.add(FileName);
			File file2 = new File(FileName);
			file2.createNewFile();
			FileWriter fr = new FileWriter(FileName);
			BufferedWriter br = new BufferedWriter(fr);

			// write the sorted records to file
			for (int i = 0; i < len; i++) {
				br.write(data[i]);
				br.newLine();
			}
			br.close();

		} catch (IOException e) {
		}
	}
}
