/*
 * Converts strings to and from GZIP-compressed UTF-8 bytes. A null or empty string compresses to
 * an empty array, and an empty array decompresses to "", so a null input comes back as "".
 */
package com.brivivia.framework.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class StringCompressorUtil
{
	public static byte[] compressWithGzip(String inputString) throws IOException {
		if (inputString == null || inputString.isEmpty()) {
			return new byte[0];
		}
		byte[] inputBytes = inputString.getBytes("UTF-8");

		try (ByteArrayOutputStream baos = new ByteArrayOutputStream(); GZIPOutputStream gzipOs = new GZIPOutputStream(baos)) {
			gzipOs.write(inputBytes);
			// finish() writes the GZIP trailer before the bytes are copied out; without it the
			// array would be truncated.
			gzipOs.finish();
			return baos.toByteArray();
		}
	}

	public static String decompressWithGzip(byte[] compressedBytes) throws IOException {
		// Input that is not GZIP data makes the GZIPInputStream constructor throw an IOException.
		if (compressedBytes == null || compressedBytes.length == 0) {
			return "";
		}

		// 创建ByteArrayInputStream来封装压缩的字节数组
		try (ByteArrayInputStream bais = new ByteArrayInputStream(compressedBytes);
				// 创建GZIPInputStream来解压缩输入流（这里使用的是ByteArrayInputStream）
			 GZIPInputStream gzipIs = new GZIPInputStream(bais);
			 // 创建一个ByteArrayOutputStream来接收解压后的数据
			 ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
			byte[] buffer = new byte[1024];
			int len;
			// Reads the decompressed data 1 KiB at a time, so the output size is not limited by
			// the input size.
			while ((len = gzipIs.read(buffer)) != -1) {
				baos.write(buffer, 0, len);
			}
			// 将解压后的数据从ByteArrayOutputStream转换为字符串
			return baos.toString("UTF-8");
		}
	}
}
