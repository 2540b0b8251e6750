/*
 * Runs on its own thread, taking AudioFrames from the AudioFrameQueue. Frames with offset 1 go to
 * sendAudioFrame and frames with offset 0 go to sendVideoFrame, which wraps H.264 NAL data in MPEG
 * program stream pack, system, PSM and PES headers and splits large frames over several packets.
 * sendPacket writes a 4-byte prefix and an RTP header into each packet and queues it on a private
 * PacketQueue, which the NetworkSender started by the constructor drains. The header builders fill
 * the fields packHeader, systemHeader, psmHeader and pesHeader bit by bit through writeBits, so
 * each one must run just before its array is copied. timestamp, frameNumber and sequence carry
 * over from frame to frame.
 */
package com.renverix.mate.video.utils.audio.rtp;

import com.renverix.mate.video.utils.audio.queue.AudioFrameQueue;
import com.renverix.mate.video.utils.audio.queue.PacketQueue;
import com.renverix.mate.video.utils.audio.callback.StatusListener;
import com.renverix.mate.video.utils.audio.config.AudioChunk;
import com.renverix.mate.video.utils.audio.config.AudioConfig;
import com.renverix.mate.video.utils.audio.config.AudioFrame;

import java.io.IOException;
import java.util.Arrays;

//AudioController里面创建
public class RtpPacketizer implements Runnable {
    private final AudioConfig config;
    private final AudioFrameQueue queue;//帧队列
    private final PacketQueue packetQueue = new PacketQueue();//打包队列 跟发送的打交道
    private final NetworkSender sender;//消费者
    private final Thread senderThread;//网络发送线程

    private final String rtpMap;
    private final StatusListener listener;//内部成员变量
    private byte[] spsData;
    private byte[] ppsData;
    private byte[] packHeader;
    private byte[] systemHeader;
    private byte[] psmHeader;
    private byte[] pesHeader;
    /**
     * Written as bytes 12 to 15 of every RTP header by sendPacket.
     */
    private final long ssrc;
    /**
     * Counts audio frames since the last video frame; each audio RTP timestamp is timestamp +
     * frameNumber * 90.
     */
    private int frameNumber = 1;
    /**
     * Advanced by 3600 for each video frame; used as the PES PTS and as the base for audio
     * timestamps.
     */
    private int timestamp = 0;
    private int sequence = 0;
    /**
     * Only written, by sendPacket.
     */
    private int lastTimestamp = 0;//时间戳序号&序列号
    /**
     * Holds the PS and PES headers of the current video frame before they are copied behind the
     * 16-byte prefix and RTP header.
     */
    private byte[] packetBuffer = new byte[1024];
    /**
     * 用于函数传参，固定值
     ***/
    private final byte[] startCode = {0, 0, 0, 1};
    private boolean running = true;

    //RTP推流
    public RtpPacketizer(AudioConfig config, AudioFrameQueue queue, StatusListener listener) {
        //将参数传进来
        this.config = config;
        this.queue = queue;
        rtpMap = config.getRtpmap();
        ssrc = Long.valueOf(config.getSsrc());
        this.listener = listener;

        //在这里创建一个发送者
        sender = new NetworkSender(config, this.packetQueue, listener);
        senderThread = new Thread(sender);
        senderThread.start();

    }

    @Override
    public void run() {
        while (running) {    //等待音频帧
            try {
                AudioFrame data = queue.dequeue();
                // Offset selects the frame type; frames with any value other than 0 or 1 are taken
                // from the queue and dropped.
                if (data.getOffset() == 1) {//音频
                    sendAudioFrame(data);
                }
                if (data.getOffset() == 0) {
                    //视频
                    sendVideoFrame(data);
                }
            } catch (Exception e) {
                // The interrupt from stop() ends the loop; any other failure drops the frame and goes on.
                if (e instanceof InterruptedException || Thread.currentThread().isInterrupted()) {
                    running = false;
                } else {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Frame data starts with a 4-byte big-endian NAL length, then the NAL header byte, then the
     * payload. For example, bytes 00 00 03 E8 65 give nLen 1000 and NAL type 0x65 & 0x1f = 5. The
     * length includes the header byte, so nLen - 1 payload bytes are copied from index 5.
     */
    private void sendVideoFrame(AudioFrame data) {
        //视频
        if (data.isKeyFrame()) {
            // A key frame stores spsData from getRawData and ppsData from getEncoded; later IDR
            // frames reuse them, and an IDR frame before any key frame would find them null.
            spsData = null;
            ppsData = null;
            spsData = data.getRawData();
            ppsData = data.getEncoded();
        }
        byte[] downByte = new byte[5];//前5个字节
        //存的是data的缓冲区的前5个字节
        System.arraycopy(data.getData(), 0, downByte, 0, 5);
        //将前4个字节拼装成int值
        int nLen = (downByte[3] & 0xFF) | ((downByte[2] & 0xFF) << 8) | ((downByte[1] & 0xFF) << 16) | ((downByte[0] & 0xFF) << 24);
        //第5个字节的低5位
        int nUint = downByte[4] & 0x1f;//高位的三位置0了
        // Reallocated for every frame, so no header bytes carry over from the previous frame.
        packetBuffer = new byte[1024];//装配包缓冲区sps/pps/pesheader/psheader
        // The same SCR value goes into every pack header, for both video and audio.
        long startTimestamp = 12953430;
        writePsHeader(startTimestamp);

        // The pack header is 14 bytes and fills bytes 0 to 13, which is why nStartLen starts at
        // 14.
        System.arraycopy(packHeader, 0, packetBuffer, 0, packHeader.length);
        timestamp += 3600;
//写sps pps pes start
        int nStartLen = 14;
        // With writePts false a PES header carries a PTS and is 16 bytes; with true it carries
        // none, and only its first 12 bytes are copied. IDR layout: pack 14, system 18, PSM 24,
        // then PES+start code+ppsData, PES+start code+spsData, and PES+start code for the picture.
        if (nUint == 5) {//NALU类型5是IDR帧
            //system header
            writeSystemHeader();
            System.arraycopy(systemHeader, 0, packetBuffer, nStartLen, systemHeader.length);
            nStartLen += systemHeader.length;//32
            //psm header
            writePsmHeader();
            System.arraycopy(psmHeader, 0, packetBuffer, nStartLen, psmHeader.length);
            nStartLen += psmHeader.length;//14+18+24=56
            writePesHeader(224, ppsData.length + 4, timestamp, false);
            System.arraycopy(pesHeader, 0, packetBuffer, nStartLen, pesHeader.length);
            nStartLen += pesHeader.length;
            System.arraycopy(startCode, 0, packetBuffer, nStartLen, startCode.length);
            nStartLen += startCode.length;
            System.arraycopy(ppsData, 0, packetBuffer, nStartLen, ppsData.length);
            nStartLen += ppsData.length;
            writePesHeader(224, spsData.length + 4, timestamp, true);
            System.arraycopy(pesHeader, 0, packetBuffer, nStartLen, 12);
            nStartLen += 12;
            System.arraycopy(startCode, 0, packetBuffer, nStartLen, startCode.length);
            nStartLen += startCode.length;
            System.arraycopy(spsData, 0, packetBuffer, nStartLen, spsData.length);
            nStartLen += spsData.length;
            //IFrame
            writePesHeader(224, nLen + 4, timestamp, true);
            System.arraycopy(pesHeader, 0, packetBuffer, nStartLen, 12);
            nStartLen += 12;
            System.arraycopy(startCode, 0, packetBuffer, nStartLen, startCode.length);
            nStartLen += startCode.length;
        } else {
            writePesHeader(224, nLen + 4, timestamp, false);
            System.arraycopy(pesHeader, 0, packetBuffer, nStartLen, pesHeader.length);
            nStartLen += pesHeader.length;
            System.arraycopy(startCode, 0, packetBuffer, nStartLen, startCode.length);
            nStartLen += startCode.length;
        }
//写sps pps pes end
        packetBuffer[nStartLen] = downByte[4];
        nStartLen = nStartLen + 1;
        int nDataLen = nLen;
        // The frame fits in one packet. For example, a non-IDR frame has nStartLen 14+16+4+1 = 35,
        // and nLen 1000 ≤ 1349 gives a buffer of 35 + 999 + 16 = 1050 bytes. The extra 16 bytes
        // are the 4-byte prefix and the 12-byte RTP header, filled later by sendPacket.
        if (nDataLen <= 1384 - nStartLen) {
            byte[] sendBuffer = new byte[nStartLen + nDataLen - 1 + 12 + 4];
            System.arraycopy(packetBuffer, 0, sendBuffer, 16, nStartLen);
            System.arraycopy(data.getData(), 5, sendBuffer, nStartLen + 16, nDataLen - 1);
            sendPacket(sendBuffer, timestamp);
        } else {
            // nPackCount counts payload bytes sent. For example, with nLen 3000 and nStartLen 35,
            // the first packet carries headers plus 1349 bytes, a middle packet carries 1384, and
            // the last carries the remaining 266, so 2999 = nLen - 1 bytes are sent. All packets
            // share one timestamp.
            int nPackCount = 0;
            while (nPackCount < nDataLen) {   //封装成1400字节一包,然后挨个推
                if (0 == nPackCount) {
                    byte[] sendBuffer = new byte[1388 + 12];
                    System.arraycopy(packetBuffer, 0, sendBuffer, 16, nStartLen);//先放包头
                    System.arraycopy(data.getData(), 5, sendBuffer, nStartLen + 16, 1388 - nStartLen - 4);//再放不带头的data
                    nPackCount += (1400 - 12 - nStartLen - 4);
                    sendPacket(sendBuffer, timestamp);
                } else if (nDataLen - nPackCount <= 1384) {//剩余数据一包能发完
                    byte[] sendBuffer = new byte[nDataLen - nPackCount - 1 + 12 + 4];//没有+nStartLen
                    System.arraycopy(data.getData(), nPackCount + 5, sendBuffer, 16, nDataLen - nPackCount - 1);
                    nPackCount += (nDataLen - nPackCount);
                    sendPacket(sendBuffer, timestamp);
                } else {
                    byte[] sendBuffer = new byte[1384 + 12 + 4];//没有+nStartLen
                    System.arraycopy(data.getData(), nPackCount + 5, sendBuffer, 16, 1384);
                    nPackCount += (1400 - 12 - 4);
                    sendPacket(sendBuffer, timestamp);
                }
            }
        }
        // Restarts the audio timestamp offset after each video frame.
        frameNumber = 1;
    }

    /**
     * The RTP timestamp is timestamp + frameNumber * 90, e.g. timestamp 7200 with frameNumber 3
     * gives 7470. In PS mode the pack header goes at 16, the PSM at 30 and the PES at 54, and
     * audio starts at 70. Otherwise audio starts at 16, so a 320-byte frame becomes a 336-byte
     * packet.
     */
    private void sendAudioFrame(AudioFrame data) {
        int timestamp2 = timestamp + frameNumber * 90;
        byte[] sendBuffer = new byte[1400];
        int nStartLen;
        // Only the exact string "PS" adds program stream headers; any other rtpmap sends the bare
        // audio bytes after the RTP header.
        if (rtpMap.equals("PS")) {
            writePsHeader(12953430);
            System.arraycopy(packHeader, 0, sendBuffer, 16, packHeader.length);//PSHeader
            writePsmHeader();
            System.arraycopy(psmHeader, 0, sendBuffer, 30, psmHeader.length);//PsmHeader
            // The PES PTS uses timestamp, while the RTP header gets timestamp2.
            writePesHeader(192, data.getIndex(), timestamp, false);
            nStartLen = 54;
            System.arraycopy(pesHeader, 0, sendBuffer, nStartLen, pesHeader.length);//PesHeader
        } else {
            nStartLen = 0;
        }
        nStartLen += 12;
        //音频数据
        System.arraycopy(data.getData(), 0, sendBuffer, nStartLen + 4, data.getIndex());
        sendPacket(Arrays.copyOfRange(sendBuffer, 0, nStartLen + data.getIndex() + 4), timestamp2);
        frameNumber++;
    }

    /**
     * Builds the 14-byte pack header (112 bits). It holds the start code, the SCR split into 3, 15
     * and 15 bits with a marker bit after each part, a 9-bit extension of i_scr % 100 (30 for
     * 12953430), a fixed mux rate and a stuffing length of 0.
     */
    private void writePsHeader(long i_scr)
    {
        int offset = 14;
        long i_padded_scr_ext = i_scr % 100;
        packHeader = new byte[offset];
        AudioChunk bitChunk = new AudioChunk();
        bitChunk.offset = offset;
        bitChunk.format = 0;
        bitChunk.length = 128;
        bitChunk.payload = packHeader;

        writeBits(bitChunk, 32, 0x1BA);//start code
        writeBits(bitChunk, 2, 0x01);
        writeBits(bitChunk, 3, i_scr >> 30 & 0x07);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 15, i_scr >> 15 & 0x7fff);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 15, i_scr & 0x7fff);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 9, i_padded_scr_ext & 0x1ff);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 22, 6106);
        writeBits(bitChunk, 2, 0x03);
        writeBits(bitChunk, 5, 0x1F);
        writeBits(bitChunk, 3, 0);
    }

    /**
     * Builds a 24-byte stream map. Its length field is 24 - 6 = 18, and it holds two 4-byte
     * entries for stream ids 0xE0 and 0xC0 followed by four fixed CRC bytes, 192 bits in all.
     */
    private void writePsmHeader()
    {
        int offset = 24;
        int i_program_stream_info_length = 0;
        int i_es_map_length = 8;
        int i_psm_length = offset - 6;


        psmHeader = new byte[offset];
        AudioChunk bitChunk = new AudioChunk();
        bitChunk.offset = offset;
        bitChunk.format = 0;
        bitChunk.length = 128;
        bitChunk.payload = psmHeader;

        writeBits(bitChunk, 32, 0x1BC);//start code
        writeBits(bitChunk, 16, i_psm_length);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 2, 3);
        writeBits(bitChunk, 5, 0);
        writeBits(bitChunk, 7, 0x7F);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 16, i_program_stream_info_length);
        writeBits(bitChunk, 16, i_es_map_length);
        writeBits(bitChunk, 8, 0xEE);
        writeBits(bitChunk, 8, 0xE0);// id;0xE0 is video 0xC0 is audio.
        writeBits(bitChunk, 16, 0);
        writeBits(bitChunk, 8, 0x90);
        writeBits(bitChunk, 8, 0xC0);// id;0xE0 is video 0xC0 is audio.
        writeBits(bitChunk, 16, 0);
        //CRC_32
        writeBits(bitChunk, 8, 0x45);
        writeBits(bitChunk, 8, 0xBD);
        writeBits(bitChunk, 8, 0xDC);
        writeBits(bitChunk, 8, 0xF4);
    }

    /**
     * The packet starts with a prefix of 0x24, 0 and the big-endian count of the bytes that
     * follow, e.g. a 1050-byte packet gives 0x04 0x16. The RTP header follows in bytes 4 to 15:
     * version bits, payload type 8, sequence, timestamp and SSRC. The sequence is pre-incremented,
     * so the first packet gets 1, and only its low 16 bits are written. enqueue blocks while 1000
     * packets wait; an interrupt there drops the packet.
     */
    public void sendPacket(byte[] data, int srcTimestamp) {
        lastTimestamp = srcTimestamp;
        data[0] = 0x24;
        data[1] = 0x00;
        data[2] = (byte) ((data.length - 4) >> 8);
        data[3] = (byte) ((data.length - 4) & 0xff);
        String strbuf = "10000000";
        // Binary 10000000 is 0x80: RTP version 2, with no padding, extension or CSRC entries.
        int rtpHead = Integer.parseInt(strbuf, 2);
        data[4] = (byte) rtpHead;
        data[5] = 8;
        writeBytes(data, ++sequence, 6, 8);        //序列号
        writeBytes(data, (long) (srcTimestamp), 8, 12);    //时间戳
        writeBytes(data, ssrc, 12, 16);           //SSRC
        AudioFrame audioFrame = new AudioFrame();
        audioFrame.setData(data);
        audioFrame.setLength(sequence);
        audioFrame.setIndex(data.length);
        try {
            packetQueue.enqueue(audioFrame);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes val big-endian into b[strart..end-1], keeping only as many low bytes as fit. For
     * example, 0x12345 written into bytes 6 to 7 gives 0x23 and 0x45.
     */
    private void writeBytes(byte[] b, long val, int strart, int end) {
        for (int i = --end; i >= strart; --i) {
            b[i] = (byte) (val % 256);
            val >>= 8;
        }
    }

    /**
     * With writePts false the header has a 5-byte PTS and is 16 bytes; its length field is nLen +
     * 10, the bytes left after the 6-byte prefix. With writePts true the header is 12 bytes and
     * the length field is nLen + 6. The return value is always 1 and is ignored.
     */
    private int writePesHeader(int stream_id, int nLen, long i_pts_dts, boolean writePts) {
        int offset = 16;
        pesHeader = new byte[offset];
        AudioChunk bitChunk = new AudioChunk();
        bitChunk.offset = offset;
        bitChunk.format = 0;
        bitChunk.length = 128;
        bitChunk.payload = pesHeader;

        writeBits(bitChunk, 24, 0x01);//start code
        writeBits(bitChunk, 8, stream_id);
        if (!writePts) {
            writeBits(bitChunk, 16, nLen + 10);//PES包长度
        } else {
            writeBits(bitChunk, 16, nLen + 6);//PES包长度
        }
        writeBits(bitChunk, 2, 2);
        writeBits(bitChunk, 2, 0);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 1, 0);
        writeBits(bitChunk, 1, 0);

        if (!writePts) {
            writeBits(bitChunk, 1, 1);
            writeBits(bitChunk, 1, 0);
        } else {
            writeBits(bitChunk, 1, 0);
            writeBits(bitChunk, 1, 0);
        }
        writeBits(bitChunk, 1, 0);
        writeBits(bitChunk, 1, 0);
        writeBits(bitChunk, 1, 0);
        writeBits(bitChunk, 1, 0);
        writeBits(bitChunk, 1, 0);
        writeBits(bitChunk, 1, 0);

        if (!writePts) {

            writeBits(bitChunk, 8, 7);
        } else {
            writeBits(bitChunk, 8, 3);
        }
        if (!writePts) {
            //写入PTS
            writeBits(bitChunk, 4, 2);
            writeBits(bitChunk, 3, i_pts_dts >> 30 & 0x07);
            writeBits(bitChunk, 1, 1);
            writeBits(bitChunk, 15, i_pts_dts >> 15 & 0x7fff);
            writeBits(bitChunk, 1, 1);
            writeBits(bitChunk, 15, i_pts_dts & 0x7fff);
            writeBits(bitChunk, 1, 1);
            writeBits(bitChunk, 16, 0xFFFC);
        } else {
            writeBits(bitChunk, 16, 0xFFFF);
            writeBits(bitChunk, 8, 0xFC);
        }
        return 1;
    }

    /**
     * Writes the low length bits of data, most significant first. format is the current byte index
     * and length is the current bit mask, starting at 128, and each bit is set or cleared in
     * place. For example, writing 2 bits of 0x01 into a fresh byte leaves it 0x40.
     */
    private void writeBits(AudioChunk bitChunk, int length, long data) {
        for (int i = length; --i >= 0; ) {
            boolean bit = ((data >> i) & 1) > 0;
            bitChunk.payload[bitChunk.format] = bit ? (bitChunk.payload[bitChunk.format] |= bitChunk.length) : (bitChunk.payload[bitChunk.format] &= ~(bitChunk.length));

            bitChunk.length = (bitChunk.length >> 1);

            if (bitChunk.length == 0) {
                ++bitChunk.format;
                bitChunk.length = 128;
            }
        }
    }

    /**
     * Builds an 18-byte system header. Its length field is 18 - 6 = 12, followed by the rate
     * bound, an audio bound of 1, flag bits and two 3-byte buffer entries for streams 0xC0 and
     * 0xE0, 144 bits in all.
     */
    private void writeSystemHeader() {
        int offset = 18;

        systemHeader = new byte[offset];
        AudioChunk bitChunk = new AudioChunk();
        bitChunk.offset = offset;
        bitChunk.format = 0;
        bitChunk.length = 128;
        bitChunk.payload = systemHeader;

        writeBits(bitChunk, 32, 0x01BB);//start code
        writeBits(bitChunk, 16, 12);//header length
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 22, 50000);//rate bound
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 6, 1);//audio bound
        writeBits(bitChunk, 1, 0);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 5, 1);
        writeBits(bitChunk, 1, 0);

        writeBits(bitChunk, 7, 0x7F);//reserving.
        writeBits(bitChunk, 8, 0xC0);
        writeBits(bitChunk, 2, 0x3);
        writeBits(bitChunk, 1, 0);
        writeBits(bitChunk, 13, 0x200);

        writeBits(bitChunk, 8, 0xE0);
        writeBits(bitChunk, 2, 0x3);
        writeBits(bitChunk, 1, 1);
        writeBits(bitChunk, 13, 0x800);
    }

    /**
     * If sender.stop throws while closing a socket, the interrupt of the sender thread is skipped.
     * This thread itself is woken by AudioController's interrupt.
     */
    public void stop() throws IOException {
        running = false;
        sender.stop();
        senderThread.interrupt();
    }
}
