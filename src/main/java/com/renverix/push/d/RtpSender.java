/*
 * Wraps H.264 frames and audio payloads in MPEG program stream headers (pack header, system
 * header, program stream map, PES) and sends them as RTP over TCP or UDP. sendVideo and sendAudio
 * lay out the PS bytes after 16 reserved bytes and hand each buffer to send. send fills those
 * bytes with a length field and a 12-byte RTP header, then writes them. Video advances the shared
 * timestamp, audio derives its timestamp from it and frameIndex, and seqNumber rises per packet.
 * sps and pps must be set before a key frame arrives, since they are copied into it.
 */
package com.renverix.push.d;

import android.text.TextUtils;

import com.renverix.push.b.ReportListener;
import com.renverix.push.entity.Packet;
import com.renverix.push.entity.PacketInfo;
import com.renverix.push.utils.Protocol;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

public class RtpSender {
    private final String host;
    private final String port;
    /**
     * Decimal text; send parses it with Long.valueOf outside its try block and writes the low 32
     * bits as the RTP SSRC, so a non-numeric value throws NumberFormatException out of send.
     */
    public String ssrc;
    private final Protocol protocol;
    private Socket tcpSocket;
    private DatagramSocket udpSocket;
    private OutputStream outputStream;

    private final ReportListener reporter;
    /**
     * Scratch area for one video frame's PS headers; the key-frame header run is 108 bytes plus
     * the SPS and PPS lengths, which must fit its 1024 bytes.
     */
    private byte[] packetBuffer;
    /**
     * Offset from which send transmits: 2 for TCP keeps the 2-byte length before the RTP header, 4
     * for UDP starts at the RTP header.
     */
    private int headerLength;

    public byte[] sps;
    public byte[] pps;
    /**
     * Placed before SPS, PPS and frame bodies, since those are stored without a start code.
     */
    private final byte[] startCode={0x00,0x00,0x00,0x01};
    /**
     * RTP timestamp of the current video frame; 3600 per frame is one frame at 25 fps on a 90 kHz
     * clock.
     */
    private int timestamp=0;
    /**
     * Counts audio packets since the last video frame, starting at 1; each step moves the audio
     * timestamp by 90 ticks.
     */
    private int frameIndex=1;
    /**
     * Pre-incremented in send, so the first packet carries 1; only the low 16 bits are written, so
     * the wire value wraps to 0 after 65535.
     */
    private int seqNumber=0;

    private byte[] packHeader;
    private byte[] systemHeader;
    private byte[] programMap;
    private byte[] pesHeader;
    private int lastPts=0;

    public RtpSender(String host, String port, String ssrc, Protocol protocol, ReportListener reporter){
        this.packetBuffer =new byte[1024];
        this.headerLength = 2;
        this.host = host;
        this.port = port;
        this.ssrc = ssrc;
        this.protocol = protocol;
        this.reporter = reporter;

        headerLength=protocol==Protocol.TCP?2:4;
        try {
            // A failed connect is printed and reported; the sockets stay null and send() does nothing.
            connect(host,port,protocol);
        } catch (IOException e) {
            e.printStackTrace();
            reporter.onReport(e.getLocalizedMessage());
        }
    }

    public void close(){
        try {
            if (tcpSocket!=null){
                tcpSocket.close();
                tcpSocket=null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (udpSocket!=null){
            udpSocket.close();
            udpSocket=null;
        }
    }

    /**
     * TCP connects synchronously with a 10 s timeout and keeps the stream for send. UDP only opens
     * a socket, since each datagram carries its own address.
     */
    private void connect(String host, String port,Protocol protocol) throws IOException {
        if (protocol==Protocol.TCP){
            tcpSocket=new Socket();
            // port must parse as an integer; a NumberFormatException is not caught by the
            // constructor's IOException handler.
            InetSocketAddress address=new InetSocketAddress(host,Integer.valueOf(port));
            tcpSocket.connect(address,10*1000);
            outputStream=tcpSocket.getOutputStream();
        }else {
            udpSocket=new DatagramSocket();
        }
    }

    long clock=0;
    /**
     * The payload must start with a 4-byte start code followed by the NAL header byte; dataSize is
     * the NAL unit length from that header byte on. Returns null in every case.
     */
    public byte[] sendVideo(Packet packet){
        if (sps==null&&pps==null&& TextUtils.isEmpty(ssrc)){
            return null;
        }
        byte[] header=new byte[5];
        System.arraycopy(packet.getPayload(),0,header,0,5);
        int dataSize = packet.getPayload().length-4;

        // NAL type 5 is an IDR frame; only these get the system header, the program stream map and
        // the SPS/PPS.
        boolean isKeyFrame = (header[4] & 0x1f) == 5;

        timestamp+=3600;
        this.packetBuffer =new byte[1024];
        int index=0;

        // Every pack header carries this same fixed clock value, not the frame timestamp.
        this.buildPackHeader(12953430L);
        System.arraycopy(packHeader,0, packetBuffer,index, 14);
        index=index+14;

        // key frame
        if (isKeyFrame){
            buildSystemHeader();
            System.arraycopy(systemHeader, 0, packetBuffer, index, 18);
            index=index+18;

            buildProgramMap();
            System.arraycopy(programMap, 0, packetBuffer, index, 24);
            index=index+24;

            // The +4 counts the start code copied before the SPS.
            buildPesHeader(0x00E0, sps.length+4, timestamp,false);
            System.arraycopy(pesHeader,0, packetBuffer,index, 16);
            index=index+16;

            System.arraycopy(startCode,0, packetBuffer,index, 4);
            index=index+4;

            System.arraycopy(sps,0, packetBuffer,index, sps.length);
            index=index+sps.length;

            buildPesHeader(0x00E0, pps.length+4, timestamp,true);
            System.arraycopy(pesHeader,0, packetBuffer,index, 12);
            index=index+12;

            System.arraycopy(startCode,0, packetBuffer,index, 4);
            index=index+4;

            System.arraycopy(pps,0, packetBuffer,index, pps.length);
            index=index+pps.length;

            buildPesHeader(0x00E0,dataSize+4, timestamp,true);
            System.arraycopy(pesHeader,0, packetBuffer,index, 12);
            index=index+12;

            System.arraycopy(startCode,0, packetBuffer,index, 4);
            index=index+4;
        }else {//no key frame
            buildPesHeader(0x00E0, dataSize + 4, timestamp, false);
            System.arraycopy(pesHeader,0,packetBuffer, index,16);
            index=index+16;

            System.arraycopy(startCode,0, packetBuffer,index, 4);
            index=index+4;
        }

        // The NAL header byte goes with the headers, so the body copies below start at payload
        // offset 5 and move dataSize - 1 bytes.
        packetBuffer[index++]= header[4];//NAL类型

        //小包 一个包发完
        if (dataSize<=MTU-index){
            byte[] frameLast=new byte[12+4+index+ dataSize-1];
            System.arraycopy(packetBuffer,0,frameLast,16, index);
            System.arraycopy(packet.getPayload(),5,frameLast,16+index,
                    dataSize-1);

            send(frameLast,timestamp,Packet.FrameType.Video);
        }else {//大包 必须分包
            // Example: dataSize 3000, index 35. The first packet carries 1349 bytes, the middle
            // one 1384, the last 266.
            int tmpIndex=0;
            while (tmpIndex< dataSize-1) {
                // True only while tmpIndex is 0; this first fragment carries all the PS headers
                // and fills up to MTU, and later fragments are bare payload.
                if (tmpIndex+1 == 1) {//第一包
                    byte[] frameFirst = new byte[MTU+12+4];
                    System.arraycopy(packetBuffer, 0, frameFirst, 16, index);
                    System.arraycopy(packet.getPayload(), 5, frameFirst, 16 + index,
                            MTU - index);

                    // tmpIndex counts body bytes already sent after the NAL header byte.
                    tmpIndex=tmpIndex+MTU-index;
                    send(frameFirst,timestamp,Packet.FrameType.Video);

                } else {
                    //最后一包
                    if (dataSize-tmpIndex<= MTU){
                        byte[] frameLast=new byte[(dataSize -tmpIndex)-1+12+4];
                        System.arraycopy(packet.getPayload(),tmpIndex+5,frameLast,16,
                                (dataSize -tmpIndex)-1);
                        tmpIndex=tmpIndex+(dataSize-tmpIndex);
                        send(frameLast,timestamp,Packet.FrameType.Video);
                    }else {//中间包
                        byte[] frameMiddle=new byte[MTU+12+4];
                        System.arraycopy(packet.getPayload(),tmpIndex+5,frameMiddle,16,
                                MTU);
                        tmpIndex=tmpIndex+MTU;
                        send(frameMiddle,timestamp,Packet.FrameType.Video);
                    }
                }
            }
        }
        // Restarts the audio offset so audio after this frame is timed from the new timestamp.
        frameIndex=1;
        return null;
    }

    /**
     * Builds pack header, program stream map and a PES with PTS for stream C0, then the payload;
     * there is no system header. The pack header lands at offset 16, after the space send fills.
     */
    public byte[] sendAudio(Packet packet){
        if (sps==null&&pps==null&&TextUtils.isEmpty(ssrc)) {
            return null;
        }
        // Example: timestamp 7200 and frameIndex 3 give 7470 as both PES PTS and RTP timestamp.
        int timeStampH=timestamp+frameIndex*90;
        /**
         * 直接拿到帧数据 packet
         * 填充  pack 、program 、frame
         */
        byte[] finaly = new byte[70 + packet.getTimestamp()];
        int index=0;
        this.buildPackHeader(12953430L);

        System.arraycopy(packHeader,0,finaly,16, 14);
        index=index+14+16;

        this.buildProgramMap();

        System.arraycopy(programMap,0,finaly,index, 24);
        index=index+24;

        // getTimestamp() serves as the payload byte count here, in the copy and in the buffer
        // size, which holds the 70 header bytes and the payload.
        buildPesHeader(0x00C0,packet.getTimestamp(),timeStampH,false);
        System.arraycopy(pesHeader,0,finaly,index, 16);
        index=index+16;

        System.arraycopy(packet.getPayload(), 0, finaly,index, packet.getTimestamp());
        index=index+ packet.getTimestamp();

        byte[] resultG711=Arrays.copyOfRange(finaly,0,index);
        send(resultG711,timeStampH,Packet.FrameType.Audio);
        frameIndex+=1;
        return null;
    }

    /**
     * Largest RTP payload sendVideo puts in one packet; each buffer is this plus the 16 bytes send
     * fills.
     */
    private static final int MTU=1384;

    public void setSps(byte[] sps) {
        this.sps = sps;
    }

    public void setPps(byte[] pps) {
        this.pps = pps;
    }

    //数据组包
    private void buildPackHeader(long pts){
        this.packHeader = new byte[14];
        PacketInfo info=new PacketInfo();
        info.length = 14;//byte 字节长度
        info.sequence = 0;
        info.flags = 0x80;//标记 1000 0000
        info.data =packHeader;
        long extension=pts%100;

        writeBits(info,32,0x01BA);
        writeBits(info,2,0x01);
        writeBits(info,3,(pts >> 30) & 0x07);
        writeBits(info,1,0x01);
        writeBits(info,15,(pts >> 15) & 0x7FFF);
        writeBits(info,1,0x01);
        writeBits(info,15, pts & 0x7FFF);
        writeBits(info,1,0x01);
        writeBits(info,9,extension & 0x01FF);
        writeBits(info,1,0x01);
        writeBits(info,22, 0x17DA);
        writeBits(info,2,0x03);
        writeBits(info,5,0x1F);
        writeBits(info,3,0x00);
    }

    //数据组包
    private void buildSystemHeader() {
        this.systemHeader = new byte[18];
        PacketInfo info = new PacketInfo();
        info.length = 18;
        info.sequence = 0;
        info.flags = 0x80;
        info.data =systemHeader;
        writeBits(info,32,0x01BB);
        writeBits(info,16,0x0C);
        writeBits(info,1,0x01);
        writeBits(info,22,50000);
        writeBits(info,1,0x01);
        writeBits(info,6,0x01);
        writeBits(info,1,0x00);
        writeBits(info,1,0x01);
        writeBits(info,1,0x01);
        writeBits(info,1,0x01);
        writeBits(info,1,0x01);
        writeBits(info,5,0x01);
        writeBits(info,1,0x00);
        writeBits(info,7,0x7F);
        writeBits(info,8,0xC0);//音频 C0
        writeBits(info,2,0x03);
        writeBits(info,1,0x00);
        writeBits(info,13,512);
        writeBits(info,8,0xE0);//音频 C0  视频 E0
        writeBits(info,2,0x03);
        writeBits(info,1,0x01);
        writeBits(info,13,2048);
    }

    /**
     * 24 bytes: start code 0x000001BC, length field 18, and an 8-byte stream map giving type 0x1B
     * (H.264) for E0 and type 0x90 for C0, followed by four fixed trailing bytes.
     */
    private void buildProgramMap() {
        this.programMap = new byte[24];
        PacketInfo info = new PacketInfo();
        info.length =24;
        info.sequence = 0;
        info.flags = 0x80;
        info.data =programMap;
        writeBits(info,32,0x01BC);
        writeBits(info,16,0x12);
        writeBits(info,1,0x01);
        writeBits(info,2,0x3);
        writeBits(info,5,0);
        writeBits(info,7,0x7F);
        writeBits(info,1,0x01);
        writeBits(info,16,0);
        writeBits(info,16,0x08);
        writeBits(info,8,0x1B);
        writeBits(info,8,0xE0);
        writeBits(info,16,0);
        writeBits(info,8,0x90);
        writeBits(info,8,0xC0);
        writeBits(info,16,0);
        writeBits(info,8,0x45);
        writeBits(info,8,0xBD);
        writeBits(info,8,0xDC);
        writeBits(info,8,0xF4);
    }

    /**
     * data needs 16 reserved bytes at the front; send overwrites them and transmits from
     * headerLength to the end.
     */
    public void send(byte[] data,int ts,Packet.FrameType type){
        if (udpSocket == null&&tcpSocket==null){
            return;
        }

        int beforeTimestamp = lastPts;
        this.lastPts =ts;
        //RTP标准头部=16byte
        //$:0x24
        data[0]= (byte) Integer.parseInt("00100100",2);
        data[1]=0;

        // Counts everything from byte 4, the RTP header plus payload, and goes out only over TCP;
        // a 1050-byte buffer gives 1046.
        data[2]= (byte) ((data.length-4)>>8);//长度值
        data[3]= (byte) ((data.length -4) & 0xFF);//长度值

        //1 0000 000
        data[4]= (byte) Integer.parseInt("10000000",2);

        data[5]=96;
        // Sequence in bytes 6-7, timestamp in 8-11 and SSRC in 12-15, all big-endian.
        putBigEndian(data,++seqNumber,6,8);
        putBigEndian(data,ts,8,12);
        putBigEndian(data,Long.valueOf(ssrc),12,16);
        try {
            if (protocol==Protocol.TCP){
                outputStream.write(data,headerLength,data.length-headerLength);
                outputStream.flush();
            }else {
                DatagramPacket packet =
                        new DatagramPacket(data, headerLength,
                                data.length-headerLength,
                                InetAddress.getByName(host), Integer.valueOf(port));
                udpSocket.send(packet);
            }
        }catch (Exception e){
            e.printStackTrace();
            if (tcpSocket!=null){
                try {
                    tcpSocket.close();
                    tcpSocket = null;
                } catch (IOException e2) {
                    // A failure while closing turns into a RuntimeException that leaves send.
                    throw new RuntimeException(e2);
                }
            }
            if (udpSocket!=null){
                udpSocket.close();
                udpSocket=null;
            }
            reporter.onReport(e.getLocalizedMessage());
        }
    }

    /**
     * userId(流编号)  dataLength(数据长度)  ts  isWrite(续包，不带 pts)
     */
    private int buildPesHeader(int userId,int dataLength,long ts,boolean isWrite){
        this.pesHeader = new byte[16];
        PacketInfo info = new PacketInfo();
        info.length = 16;
        info.sequence=0;
        info.flags=0x80;
        info.data = pesHeader;
        int len;

        writeBits(info,24,0x01);
        writeBits(info,8,userId);//E0  /C0

        if (!isWrite) {
            len = dataLength+10;
            writeBits(info,16,len);//dataLength
        }else{
            len = dataLength+6;
            writeBits(info,16,len);//dataLength
        }
        writeBits(info,2,0x02);
        writeBits(info,2,0x00);
        writeBits(info,1,0x01);
        writeBits(info,1,0x01);
        writeBits(info,1,0x00);
        writeBits(info,1,0x00);

        //flag
        if (!isWrite) {
            writeBits(info,1,0x01);
            writeBits(info,1,0x00);
        }else{
            writeBits(info,1,0x00);
            writeBits(info,1,0x00);
        }

        writeBits(info,1,0x00);
        writeBits(info,1,0x00);
        writeBits(info,1,0x00);
        writeBits(info,1,0x00);
        writeBits(info,1,0x00);
        writeBits(info,1,0x00);

        int pesHeaderLength  ;
        if (!isWrite) {
            //size
            pesHeaderLength =7;
            writeBits(info,8, pesHeaderLength);
        } else{
            //size
            pesHeaderLength =3;
            writeBits(info,8, pesHeaderLength);
        }

        //pts
        if (!isWrite) {
            writeBits(info,4, 0x02);

            writeBits(info,3,(ts >> 30) & 0x07);
            writeBits(info,1,0x01);
            writeBits(info,15,(ts >> 15) & 0x7FFF);
            writeBits(info,1,0x01);
            writeBits(info,15,ts & 0x7FFF);
            writeBits(info,1,0x01);
            writeBits(info,16,0xFFFC);
        }else{
            writeBits(info,16,0xFFFF);
            writeBits(info,8,0xFC);
        }

        return 1;
    }

    /**
     * Writes the low length bits of item, most significant first, at the bit info.flags masks in
     * info.data[info.sequence]. Each bit is set or cleared; when the mask shifts out it resets to
     * 0x80 and moves to the next byte, so fields pack without gaps.
     */
    private void writeBits(PacketInfo info, int length, long item) {
        while (length>0){
            length-=1;
            if (((item>>length) & 0x1L)>0L){
                info.data[info.sequence] |= info.flags;
            }else {
                info.data[info.sequence] &= ~info.flags;
            }
            info.flags >>= 1;
            if (info.flags==0x00){
                info.flags=0x80;
                info.sequence+=1;
            }
        }
    }

    /**
     * Stores ts big-endian into outData[index..len-1], the lowest byte at len-1, keeping only the
     * low bytes that fit; index 6 and len 8 store 16 bits.
     */
    private void putBigEndian(byte[] outData,long ts,int index,int len) {
        long temp=ts;
        len-=1;
        while (true){
            if (len>=index){
                outData[len]= (byte) (temp%256);
                temp >>= 8;
                len-=1;
            }else {
                break;
            }
        }
    }

}
