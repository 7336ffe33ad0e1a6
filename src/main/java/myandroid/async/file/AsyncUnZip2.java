/*
 * Extracts every entry of a zip archive into an output directory, and onExecute returns that
 * directory. It returns null when the archive was never opened or when any IO step failed. One of
 * the initialize overloads must run first to set the archive and the target; a missing target is
 * created with all its parents. Folders and files are then created as the entries are walked, and
 * file contents are streamed in 1 KB chunks.
 */
package myandroid.async.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class AsyncUnZip2
{
	ZipFile zipFile;
	File output;

	// zipFile - 要解壓縮的來源檔
	// output - 解壓縮後要存放的路徑
	public void initialize(ZipFile zipFile, File output)
	{
		this.zipFile = zipFile;
		this.output = output;
	}
	
	/**
	 * If the archive cannot be opened, zipFile is cleared and output is not assigned, so onExecute
	 * returns null.
	 */
	public void initialize(File zipFilePath, File output)
	{
		// Clearing first means a failed open leaves zipFile null, even if an earlier initialize
		// call had set one.
		this.zipFile = null;
		try
		{
			this.zipFile = new ZipFile(zipFilePath);
			this.output = output;
			
		} catch (ZipException e)
		{
		} catch (IOException e)
		{
		}
	}
	
	protected File onExecute()
	{
		File file = null;
		if (zipFile != null)
		{
			try
			{
				// 取得壓縮包中的所有entry(也就是壓縮包中所有的檔案和資料夾)
				Enumeration<ZipEntry> entrys = (Enumeration<ZipEntry>) zipFile
						.entries();
				// 判斷解壓縮的檔案要存放的路徑，是否已經存在，如果不存在，
				// 則建立整個路徑
				if (!output.exists())
				{
					output.mkdirs();
				}
				// 通過遍歷，將所有的檔案複製，或者建立資料夾
				while (entrys.hasMoreElements())
				{
					// 取得某一個entry(檔案或者資料夾)
					ZipEntry entry = entrys.nextElement();
					// 通過傳遞檔案解壓縮的存放路徑和該entry的名稱，構建出當前entry的檔案路徑，注意，這裡得到的有可能是資料夾
					File entryFile = new File(output.getAbsolutePath(),
							entry.getName());
					// 略過解壓縮後會落在存放路徑之外的entry
					if (!entryFile.getCanonicalPath().startsWith(output.getCanonicalPath() + File.separator))
					{
						// For example, with output /data/out, an entry named ../x resolves to
						// /data/x and is skipped. The appended separator also keeps /data/outside
						// from passing as a prefix match of /data/out.
						continue;
					}
					// 判斷當前得到的entry是否為資料夾，如果是，則在指定位置建立相同的資料夾
					if (entry.isDirectory())
					{
						if (!entryFile.exists())
						{
							entryFile.mkdirs();
						}
					} else
					{
						if (!entryFile.exists())
						{
							// 建立該檔及其上層資料夾
							entryFile.getParentFile().mkdirs();
							// An existing file is not recreated here; the FileOutputStream below
							// truncates it and writes the new contents over it.
							entryFile.createNewFile();
						}

						// 取得該entry的輸入流
						InputStream is = zipFile.getInputStream(entry);
						// 定義輸出流，用於將entry輸出到相對路徑
						FileOutputStream fos = new FileOutputStream(entryFile);
						// 定義緩衝為1kb
						byte[] buffer = new byte[1024];
						int flag;
						// 開始將entry的輸入流讀入並輸出到指定路徑
						while ((flag = is.read(buffer)) != -1)
						{
							fos.write(buffer, 0, flag);
						}
						// 清除緩衝
						fos.flush();
						// 關閉輸出流
						fos.close();
						// 關閉輸入流
						is.close();
					}
				}

				file = output; // 解壓縮成功則回傳存放路徑
			} catch (IOException e)
			{
				// 操作失敗則回傳null
			}
		}
		return file;

	}
}
