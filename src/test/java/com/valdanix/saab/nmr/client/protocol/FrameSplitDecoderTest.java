/*
 * Checks how FrameSplitDecoder cuts a byte stream into frames, run in an EmbeddedChannel so no
 * socket is needed. Each test writes raw ASCII with writeInbound and takes the decoded frames back
 * one at a time with readInbound.
 */
package com.valdanix.saab.nmr.client.protocol;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.embedded.EmbeddedChannel;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class FrameSplitDecoderTest {

    /**
     * 49 bytes, ending in "\r\n".
     */
    private static final String FRAME = "!AIVDM,1,1,,A,13@ndh@P1sQBfA8QtS=3JjhN0000,0*26\r\n";

    private final EmbeddedChannel channel = new EmbeddedChannel(new FrameSplitDecoder());

    @Test
    void bytesBeforeTheHeadComeOutAsAFrameOfTheirOwn() {
        write("junk" + FRAME);
        assertEquals("junk", read());
        assertEquals(FRAME, read());
    }

    @Test
    void twoFramesInOneReadComeOutOneByOne() {
        write(FRAME + FRAME);
        assertEquals(FRAME, read());
        assertEquals(FRAME, read());
        assertNull(channel.readInbound());
    }

    @Test
    void aReadOfMoreThan1024BytesKeepsItsFrames() {
        // 25 frames of 49 bytes come to 1225 bytes in one buffer, more than 1024.
        write(FRAME.repeat(25));
        for (int i = 0; i < 25; i++) {
            assertEquals(FRAME, read());
        }
        assertNull(channel.readInbound());
    }

    @Test
    void aFrameWithoutItsTailWaitsForIt() {
        // The first 30 bytes stop inside the payload, well before the "\r\n", so no frame may come
        // out yet.
        write(FRAME.substring(0, 30));
        assertNull(channel.readInbound());
        write(FRAME.substring(30));
        assertEquals(FRAME, read());
    }

    private void write(String text) {
        channel.writeInbound(Unpooled.copiedBuffer(text, StandardCharsets.US_ASCII));
    }

    private String read() {
        ByteBuf frame = channel.readInbound();
        String text = frame.toString(StandardCharsets.US_ASCII);
        // readInbound hands the caller a reference-counted ByteBuf, so it is released here once
        // its text has been read; without this Netty's leak detection would report it.
        frame.release();
        return text;
    }
}
