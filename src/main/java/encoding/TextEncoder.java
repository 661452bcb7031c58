package encoding;

import codec.TripletEncoder;
import encodingmodes.ModeSelector;

public final class TextEncoder extends TripletEncoder {
    @Override
    public final void encode(EncoderContext encoderContext) {
        StringBuilder buffer = new StringBuilder();
        while (encoderContext.hasMoreCharacters()) {
            char c = encoderContext.currentChar();
            encoderContext.position++;

            encodeChar(c, buffer);
            if (buffer.length() % 3 == 0) {
                TripletEncoder.writeNextTriplet(encoderContext, buffer);
                int n = ModeSelector.lookAhead(encoderContext.message, encoderContext.position, 3);
                if (n != 3) {
                    encoderContext.nextMode = 0;
                    break;
                }
            }
        }

        handleEnd(encoderContext, buffer);
    }

    @Override
    public final int encodeChar(char c, StringBuilder sb) {
        if (c == '\r') {
            sb.append('\0');
        } else if (c == '*') {
            sb.append('\u0001');
        } else if (c == '>') {
            sb.append('\u0002');
        } else if (c == ' ') {
            sb.append('\u0003');
        } else if (c >= '0' && c <= '9') {
            sb.append((char) (c - 44));
        } else if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 51));
        } else {
            ModeSelector.illegalCharacter(c);
        }
        return 1;
    }

    @Override
    public final int getEncodingMode() {
        return 3;
    }

    @Override
    public final void handleEnd(EncoderContext context, StringBuilder buffer) {
        int available;

        StringBuilder removed = context.codewords;
        context.updateSymbolInfo(removed.length());

        available = context.symbolInfo.capacity - removed.length();

        int count = buffer.length();

        context.position -= count;

        // Write the end marker unless the remaining input exactly fills at most one remaining codeword.
        if (context.message.length() - context.trailingSkip - context.position > 1 || available > 1
                || available != context.message.length() - context.trailingSkip - context.position) {
            context.writeCodeword('\u00fe');
        }
        if (context.nextMode < 0) {
            context.nextMode = 0;
        }
    }
}
