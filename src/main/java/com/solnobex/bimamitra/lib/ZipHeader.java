/*
 * Builds the bytes of one ZIP local file header for a given entry name, with compression method 0
 * and version 20. writeLocalFileHeader stores the name in the static fileName, fills a
 * LocalFileHeader, then writes its fields little-endian through getIntegerBytes, cutting each int
 * to its 2- or 4-byte slot. The static fileName is shared by every ZipHeader and by
 * LocalFileHeader's constructor, so the last name written stays in place for later calls.
 */
package com.solnobex.bimamitra.lib;

import java.io.ByteArrayOutputStream;

public class ZipHeader {

    private static class LocalFileHeader
    {

        public int magicWord;
        public int Version;
        public int generalPurpose;
        public int compressionMethod;
        public int LastModFileTime;
        public int LastModFileDate;
        public int CRC32;
        public int compressedSize;
        public int fileSize;
        public int filenameLen;
        public int extraInfoLen;
        public String file_name;
        public String extra_data;

        public LocalFileHeader()
        {
            magicWord = 0x504B0304;
            Version = 0;
            generalPurpose = 0;
            compressionMethod = 0;
            LastModFileTime = 0;
            LastModFileDate = 0;
            CRC32 = 0;
            compressedSize = 0;
            fileSize = 0;
            // Reads the static fileName at construction time, so a header built before
            // writeLocalFileHeader takes the previous name's length.
            filenameLen = fileName.length();
            extraInfoLen = 0;
            file_name = fileName;
            extra_data = "";
        }
    }


    static String fileName = "PTR000";
    /**
     * Computed once from the initial name, so it stays 36 even after writeLocalFileHeader changes
     * fileName.
     */
    public static int Size = 30 + fileName.length();

    public byte[] writeLocalFileHeader(String name){

        LocalFileHeader lfh = new LocalFileHeader();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Concatenating with the empty string turns a null name into the text "null" instead of
        // throwing.
        fileName = "" + name;
        // getBytes uses the platform default charset, so the length stored later is in bytes, not
        // characters.
        byte[] fileNameBytes = fileName.getBytes();
        try {
            lfh.compressionMethod = 0;
            // Both size fields equal the header length: for the default name "PTR000", 30 + 6 =
            // 36, matching Size.
            lfh.compressedSize = 30 + fileNameBytes.length;
            lfh.CRC32 = 0xAABBCCDD;
            lfh.extra_data = "";
            lfh.extraInfoLen = 0;
            lfh.file_name = fileName;
            lfh.filenameLen = fileNameBytes.length;
            lfh.fileSize = 0 + lfh.compressedSize;
            lfh.generalPurpose = 0;
            lfh.Version = 20;
            lfh.LastModFileDate = 0;

            // After the 4 signature bytes come 2+2+2+4+4+4+4+2+2 = 26 bytes, so the fixed part
            // totals 30 before the name.
            byteArrayOutputStream.write(new byte[]{'P','K',3,4},0,4);
            byteArrayOutputStream.write(getIntegerBytes(lfh.Version),0,2);
            byteArrayOutputStream.write(getIntegerBytes(lfh.generalPurpose),0,2);
            byteArrayOutputStream.write(getIntegerBytes(lfh.compressionMethod),0,2);
            // This 4-byte write fills both the modification time and date slots from
            // LastModFileDate alone; LastModFileTime is not written.
            byteArrayOutputStream.write(getIntegerBytes(lfh.LastModFileDate),0,4);
            byteArrayOutputStream.write(getIntegerBytes(lfh.CRC32),0,4);
            byteArrayOutputStream.write(getIntegerBytes(lfh.compressedSize),0,4);
            byteArrayOutputStream.write(getIntegerBytes(lfh.fileSize),0,4);
            byteArrayOutputStream.write(getIntegerBytes(lfh.filenameLen),0,2);
            byteArrayOutputStream.write(getIntegerBytes(lfh.extraInfoLen),0,2);
            // The name is written as encoded, and filenameLen counts its bytes.
            byteArrayOutputStream.write(fileNameBytes,0,fileNameBytes.length);
        } catch (Exception e) {
            // On an exception the stack trace is printed, and the bytes already written are still
            // returned.
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }

    public ZipHeader(){
    }

    /**
     * Splits an int into little-endian bytes, low byte first; callers write only the first 2 or 4.
     * Example: 20 gives 14 00 00 00 in hex, so a 2-byte write emits 14 00.
     */
    public byte[] getIntegerBytes(int i) {
        byte[] b = new byte[4];
        b[3] = (byte) (i >> 24);
        b[2] = (byte) (i >> 16);
        b[1] = (byte) (i >> 8);
        b[0] = (byte) (i);
        return b;
    }
}
