/*
 * Moves files over HTTP with Apache HttpClient. downloadFile streams the body of a GET response
 * into a local file, and uploadFile sends a local file as the body of a PUT. Each call creates its
 * own default client and closes it before returning. Both calls report an exception by printing
 * its message to standard error and returning false.
 */
package com.tencent.bugly.symtabtool;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.Consts;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

/**
 * @brief 符号表文件上传模块(Symbol table files upload module)
 */
public class Uploader {
	
	// 测试环境URL
	public static final String UPLOAD_URL_TEST = "http://upload-test.example/data/test/";	
	
	/**
	 * 下载文件
	 * @param fileURL 文件路径
	 * @param saveFile 保存至指定文件名
	 * @return 下载成功返回true 否则返回false
	 */
	public static boolean downloadFile(String fileURL, String saveFile) {
		File file = new File(saveFile);
		CloseableHttpClient httpClient = HttpClients.createDefault();  
		CloseableHttpResponse response = null;
		InputStream input = null;
		FileOutputStream output = null;
		try{
			HttpGet loader = new HttpGet(fileURL);
			response = httpClient.execute(loader);
			input = response.getEntity().getContent();
			output = new FileOutputStream(file);
			int length = -1;
			byte[] buf = new byte[1024];
			// Copies the body in 1 KB chunks until read returns -1.
			while((length = input.read(buf)) != -1) {
				output.write(buf, 0, length);
			}
			output.flush();
			
			output.close();
			input.close();
			
			httpClient.close();
		} catch (Exception e) {
			System.err.println("[Uploader]文件上传失败: " + e.getMessage());
			return false;
		} finally {
			// The finally block closes every resource again, including the response. closeQuietly
			// skips nulls and prints a close failure instead of throwing it.
			closeQuietly(output);
			closeQuietly(input);
			closeQuietly(response);
			closeQuietly(httpClient);
		}
		return true;
	}
	
	private static void closeQuietly(Closeable c) {
		try {
			if (c != null) {
				c.close();
			}
		} catch (Exception e1) {
			System.err.println("[Uploader]客户端连接关闭失败: " + e1.getMessage());
		}
	}
	
	/**
	 * 上传文件
	 * @param uploadURL 上传URL
	 * @param inFile 文件名
	 * @return 操作成功返回true, 失败返回false
	 */
	public static boolean uploadFile(String uploadURL, String inFile, String fileURL) {
		CloseableHttpClient httpClient = HttpClients.createDefault();
		CloseableHttpResponse response = null;
		try {
			System.out.println("[正在上传符号表压缩文件]: " + inFile);
			HttpPut httpPut = new HttpPut(uploadURL);
			File sendFile = new File(inFile);
			// The file goes out as a raw octet-stream body that is read while the request
			// executes, so a missing file shows up as an exception from execute and a false
			// result.
			FileEntity argeEntity = new FileEntity(sendFile, ContentType.create("application/octet-stream", Consts.UTF_8));
			httpPut.setEntity(argeEntity);
			response = httpClient.execute(httpPut);
			int code = response.getStatusLine().getStatusCode();
			// Only 200, 201, 202 and 204 are reported as success. Any other status is printed with
			// its full status line.
			if (200 == code || 201 == code || 202 == code || 204 == code) {
				System.out.println("[上传成功]");
			} else {
				System.out.println("[上传失败]: " + response.getStatusLine());
			}
		} catch (Exception e) {
			System.err.println("[Uploader]文件上传失败: " + e.getMessage());
			return false;
		} finally {
			try {
				if (response != null) {
					response.close();
				}
				httpClient.close();  
			} catch (Exception e1) {
				System.err.println("[Uploader]客户端连接关闭失败: " + e1.getMessage());
			}
		}
		// True means the exchange finished without an exception, even when the status was outside
		// the success set.
		return true;
	}
}
