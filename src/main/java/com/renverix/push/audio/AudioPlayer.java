/*
 * Plays a remote stream received over TCP. A SocketReader task on a single-thread executor
 * connects to host and port, reads up to 1400 bytes at a time and passes each read to handleChunk.
 * handleChunk splits the stream into payloads prefixed by a two-byte length and hands each payload
 * to feed. feed scans for start codes, skips some sections and writes others to the decoder
 * through playFrame. Both steps keep their position in fields between reads, and handleChunk is
 * called only from the reader thread. stop clears running and closes the socket, which ends the
 * loop; the loop then closes the stream and socket and releases the decoder.
 */
package com.renverix.push.audio;

import android.util.Log;

import com.renverix.push.b.ErrorListener;
import com.renverix.push.utils.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AudioPlayer {
  private Socket socket;

  private InputStream inputStream;

  private byte[] readBuffer;

  private byte[] payload;

  /**
   * Fully qualified because it shares this class's simple name; start creates it once and the read
   * loop releases it when it ends.
   */
  private com.renverix.push.utils.AudioPlayer decoder;

  private final String host;

  private final String port;

  private final String logTag = "AudioPlayer";

  private final ExecutorService executor;

  private volatile boolean running = false;

  /**
   * Bytes still needed to complete payload from later reads; zero means the next byte starts a new
   * length prefix.
   */
  private int pendingBytes = 0;

  /**
   * -1 when empty; otherwise it is a lone first byte of a length prefix that ended a read, to be
   * prepended to the next one.
   */
  private int carryByte = -1;

  /**
   * Bytes of payload already filled while pendingBytes is non-zero.
   */
  private int partialLength = 0;

  /**
   * Bytes of a section that feed must still skip at the start of a later payload.
   */
  private int skipBytes = 0;

  /**
   * Bytes still missing from frameBuffer; frameFilled counts the bytes already copied into it.
   */
  private int missingBytes = 0;

  private byte[] frameBuffer = null;

  private int frameFilled = 0;

  public ErrorListener listener;

  public AudioPlayer(String host, String port) {
    this.host = host;
    this.port = port;
    executor = Executors.newSingleThreadExecutor();
  }

  public void start() {
    if (decoder == null) {
      decoder = new com.renverix.push.utils.AudioPlayer();
    }
    decoder.play();
    running = true;
    executor.submit(new SocketReader());
  }

  public void stop() {
    // Clearing running first makes the loop exit, and the IOException that closing the socket
    // raises under a blocked read is then not reported.
    this.running = false;
    try {
      if (socket != null) {
        socket.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  // Splits the socket data into chunks prefixed by a two-byte length; a chunk cut at the end is completed by the next read
  private void handleChunk(byte[] buffer) {
    // A single leftover length byte from the last read is joined to this one so the two-byte
    // prefix is read whole.
    if (carryByte >= 0) {
      byte[] joined = new byte[buffer.length + 1];
      joined[0] = (byte) carryByte;
      System.arraycopy(buffer, 0, joined, 1, buffer.length);
      buffer = joined;
      carryByte = -1;
    }
    // Example: a 10-byte read whose prefix gives 20 copies 8 bytes, leaving partialLength 8 and
    // pendingBytes 12. A following 15-byte read completes the payload with its first 12 bytes,
    // feeds it, and then reads a new prefix at index 12.
    for (int index = 0; index < buffer.length; ) {
      if (pendingBytes == 0) {
        if (index + 2 > buffer.length) {
          carryByte = buffer[index] & 0xff;
          break;
        }
        int length =
            ByteUtils.bytePairToInt(buffer[index], buffer[index + 1]);
        payload = new byte[length];
        // The whole payload is in this read, so it is fed at once and scanning moves past both the
        // prefix and the payload.
        if (buffer.length 	>= index + length + 2) {
          System.arraycopy(buffer, index + 2, payload, 0, length);
          feed(payload);
          index = length + index + 2;
          pendingBytes = 0;
        } else {
          partialLength = buffer.length - index - 2;
          pendingBytes = length - partialLength;
          System.arraycopy(buffer, index + 2, payload, 0, partialLength);
          break;
        }
      } else {
        int available = buffer.length - index;
        if (available < pendingBytes) {
          System.arraycopy(buffer, index, payload, partialLength, available);
          partialLength += available;
          pendingBytes -= available;
          break;
        }
        System.arraycopy(buffer, index, payload, partialLength, pendingBytes);
        feed(payload);
        index += pendingBytes;
        pendingBytes = 0;
        partialLength = 0;
      }
    }
  }

  // Scans for 00 00 01 start codes from offset 12, skipping headers and playing the payloads found
  public void feed(byte[] data) {
	  int size = data.length;
    // The loop stops three bytes before the end so each start-code test can read data[index + 3].
    // A section left over from the previous payload resumes at offset 12.
    for (int index = 12; index < data.length - 3; ) {
      if (this.skipBytes == 0 && this.missingBytes == 0) {
    	  int len;
        if (ByteUtils.toHex(data[index]).equals("00") && ByteUtils.toHex(data[index + 1]).equals("00")
                && ByteUtils.toHex(data[index + 2]).equals("01") && ByteUtils.toHex(data[index + 3]).equals(
                "ba")) {
          if (index + 12 + 1 >= size) {
            return;
          }
          // This section is skipped whole; its length is 14 plus the low three bits of the byte at
          // index + 13, so 0xFA gives 14 + 2 = 16.
          len = data[index + 12 + 1] & 0b111;
          len += 14;
        } else if (ByteUtils.toHex(data[index]).equals("00") && ByteUtils.toHex(data[index + 1]).equals("00")
                && ByteUtils.toHex(data[index + 2]).equals("01") && ByteUtils.toHex(data[index + 3]).equals(
                "bb")) {
          if (index + 4 + 1 >= size) {
            return;
          }
          // Sections with these markers are skipped using the two-byte length after the code plus
          // the six header bytes.
          len =
              ByteUtils.bytePairToInt(data[index + 4], data[index + 4 + 1]);
          len += 6;
        } else if (ByteUtils.toHex(data[index]).equals("00") && ByteUtils.toHex(data[index + 1]).equals("00")
                && ByteUtils.toHex(data[index + 2]).equals("01") && ByteUtils.toHex(data[index + 3]).equals(
                "bc")) {
          if (index + 4 + 1 >= size) {
            return;
          }
          len =
              ByteUtils.bytePairToInt(data[index + 4], data[index + 4 + 1]);
          len += 6;
        } else if (ByteUtils.toHex(data[index]).equals("00") && ByteUtils.toHex(data[index + 1]).equals("00")
                && ByteUtils.toHex(data[index + 2]).equals("01")
                && ByteUtils.isThreeByteLead(data[index + 3])) {
          if (index + 6 + 2 > size) {
            return; // 超出范围
          }
          len =
              ByteUtils.bytePairToInt(data[index + 4], data[index + 5]);
          if (index + 6 + len > size) { //  这边有一个情况在数据最后，下一次传数据可能到后面两个字节
            // This section is skipped, never played. For example, size 100, index 90 and len 20
            // leave skipBytes = 20 + 90 + 6 - 100 = 16 for the next payload.
            skipBytes = len + index + 6 - size;
            return;
          }
          len += 6;
        } else if (ByteUtils.toHex(data[index]).equals("00") && ByteUtils.toHex(data[index + 1]).equals("00")
                && ByteUtils.toHex(data[index + 2]).equals("01")
                && ByteUtils.isTwoByteLead(data[index + 3])) {
          if (index + 4 + 1 >= size) {
            return; // 超出范围
          }
          len =
              ByteUtils.bytePairToInt(data[index + 4], data[index + 4 + 1]);
          if (index + 6 + len > size) { //  这边有一个情况在数据最后，下一次传数据可能到后面两个字节
            // The part present now is kept and the rest is awaited: size 100, index 80 and len 30
            // give missingBytes 16, and 14 bytes are copied from index 86.
            frameBuffer = new byte[len];
            missingBytes = len + 6 + index - size;
            int copyLen = len - missingBytes;
            frameFilled = copyLen;
            System.arraycopy(data, index + 6, frameBuffer, 0, copyLen);
            return;
          } else {
            // Only the bytes after the six-byte header reach the decoder.
            frameBuffer = new byte[len];
            System.arraycopy(data, index + 6, frameBuffer, 0, len);
            playFrame(frameBuffer);
            len += 6;
          }
        } else {
          // 否则index++再判断
          index++;
          continue;
        }
        index += len;
      } else {
        // A pending skip or completion is handled before scanning resumes in the same payload. If
        // this payload is too short, the counter is reduced and the method returns to wait for the
        // next one.
        if (skipBytes != 0) {
          if (size - index < skipBytes) {
            skipBytes -= (size - index);
            return;
          } else {
            index += skipBytes;
            skipBytes = 0;
          }
        }
        if (missingBytes != 0) {
          if (size - index < missingBytes) {
            System.arraycopy(data, index, frameBuffer, frameFilled, size - index);
            frameFilled += size - index;
            missingBytes -= size - index;
            return;
          }
          System.arraycopy(data, index, frameBuffer, frameFilled, missingBytes);
          index += missingBytes;
          // The frame is played only once all of its bytes have arrived.
          playFrame(frameBuffer);
          missingBytes = 0;
        }
      }
    }
  }

  private void playFrame(byte[] bytes) {
    // Frames are dropped while no decoder exists.
    if (decoder != null) {
      decoder.writeFrame(bytes);
    }
  }

  class SocketReader implements Runnable {
    @Override
    public void run() {
      try {
        Log.e(logTag, "init Socket start ");
        // On a connection failure running is cleared, so the read loop below is skipped but the
        // cleanup still runs. The error is reported to the listener.
        socket = new Socket(host, Integer.valueOf(port));
        inputStream = socket.getInputStream();
      } catch (IOException e) {
        e.printStackTrace();
        running = false;
        try {
          if (inputStream != null) {
            inputStream.close();
          }
          if (socket != null) {
            socket.close();
          }
        } catch (IOException ioException) {
          ioException.printStackTrace();
        }

        Log.e(logTag, "init Socket Error: " + e.getMessage() + "\r\n IP>>>" + host
                + "  Port>>>" + port);
        if (listener != null) {
          listener.onError(e.getMessage());
        }
      }
      while (running) {
        // A new buffer is allocated on each pass, and copyOfRange trims it so handleChunk sees
        // exactly the bytes read.
        readBuffer = new byte[1400];
        try {
          int len = inputStream.read(readBuffer);
          // End of stream ends the loop without notifying the listener.
          if (len < 0) {
            running = false;
            break;
          }
          byte[] copyRange = Arrays.copyOfRange(readBuffer, 0, len);
          handleChunk(copyRange);
        } catch (IOException e) {
          e.printStackTrace();
          // Read errors are reported only while running, so a close from stop stays silent;
          // otherwise the loop tries to read again.
          if (running && listener != null) {
            listener.onError(e.getMessage());
          }
        }
      }
      try {
        if (inputStream != null) {
          inputStream.close();
        }
        if (socket != null) {
          socket.close();
        }
        // The decoder is released after the socket is closed, including when the connection
        // failed.
        decoder.release();
      } catch (IOException e) {
        e.printStackTrace();
        if (listener != null) {
          listener.onError(e.getMessage());
        }
      }
    }
  }

  public void setListener(ErrorListener listener) {
    this.listener = listener;
  }
}
