// Stand-in for Minecraft's ByteBufCodecs: codecs for numbers, strings, lists and maps.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;

public class ByteBufCodecs {
    public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(
            (buf, value) -> {
                int v = value;
                while ((v & ~0x7F) != 0) {
                    buf.writeByte((v & 0x7F) | 0x80);
                    v >>>= 7;
                }
                buf.writeByte(v);
            },
            buf -> {
                int value = 0, shift = 0;
                byte b;
                // No cap on the byte count here; Minecraft throws once a VarInt runs past five
                // bytes.
                do {
                    b = buf.readByte();
                    value |= (b & 0x7F) << shift;
                    shift += 7;
                } while ((b & 0x80) != 0);
                return value;
            });
    public static final StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
    public static final StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
            (buf, s) -> {
                // No length limit is checked here, unlike Minecraft, which throws on strings
                // longer than its maximum.
                byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
                VAR_INT.encode(buf, bytes.length);
                buf.writeBytes(bytes);
            },
            buf -> buf.readCharSequence(VAR_INT.decode(buf), StandardCharsets.UTF_8).toString());

    public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of(
                (buf, list) -> {
                    VAR_INT.encode(buf, list.size());
                    list.forEach(v -> codec.encode(buf, v));
                },
                buf -> {
                    int size = VAR_INT.decode(buf);
                    List<V> list = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) list.add(codec.decode(buf));
                    return list;
                });
    }

    public static <B extends ByteBuf, K, V, M extends Map<K, V>> StreamCodec<B, M> map(IntFunction<? extends M> factory, StreamCodec<? super B, K> keys, StreamCodec<? super B, V> values) {
        return StreamCodec.of(
                (buf, map) -> {
                    VAR_INT.encode(buf, map.size());
                    map.forEach((k, v) -> {
                        keys.encode(buf, k);
                        values.encode(buf, v);
                    });
                },
                buf -> {
                    int size = VAR_INT.decode(buf);
                    M map = factory.apply(size);
                    for (int i = 0; i < size; i++) map.put(keys.decode(buf), values.decode(buf));
                    return map;
                });
    }
}
