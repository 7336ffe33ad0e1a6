/*
 * Packs a single file, or every file under a folder, into one zip archive at output. onExecute
 * returns output, or null after printing the stack trace of an IO failure. initialize must run
 * first. onExecute then gathers absolute paths into the files list, recursing through subfolders,
 * and copies each path into its own entry in 1 KB chunks.
 */
package myandroid.async.file;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import myandroid.tools.Develop;

public class AsyncZip
{
	File output;
	File source;
	/**
	 * Filled by onExecute and not cleared between calls.
	 */
	List<String> files=new ArrayList<String>();
	final int BUFFER_SIZE = 1024;

	public void initialize(File folder, File output)
	{
		this.output = output;
		source=folder;
		Develop.e(this, source.exists());
	}
	
	protected File onExecute()
	{
		File file = null;
		try
		{
			ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(output)));

			if(source.isDirectory())
				converToFiles(source);
			else
				files.add(source.getAbsolutePath());
		
			byte data[] = new byte[BUFFER_SIZE];

			for (int i = 0; i < files.size(); i++)
			{
				FileInputStream fi = new FileInputStream(files.get(i));
				BufferedInputStream origin = new BufferedInputStream(fi,BUFFER_SIZE);
				// entry name is the path relative to the source folder
				ZipEntry entry = new ZipEntry(files.get(i).replace(source.getAbsolutePath()+"/", ""));
				// With source /sd/docs, the path /sd/docs/a/b.txt gives the entry name a/b.txt.
				// When source is a single file, its path does not contain the source-plus-slash
				// prefix, so the whole absolute path is kept as the name.
				Develop.e(this, files.get(i).replace(source.getAbsolutePath() + "/", ""));
				out.putNextEntry(entry);
				int count;
				while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1)
				{
					out.write(data, 0, count);
				}
				origin.close();
			}

			out.flush();
			out.close();

			file = output;
		} catch (FileNotFoundException e)
		{
			e.printStackTrace();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return file;
	}
	
	/**
	 * Depth-first walk that adds the absolute path of each non-directory. Empty subfolders add
	 * nothing, so they do not appear in the archive.
	 */
	private void converToFiles(File folder)
	{
		for(File file:folder.listFiles())
		{
			if(file.isDirectory())
				converToFiles(file);
			else
				files.add(file.getAbsolutePath());
		}
	}
}
