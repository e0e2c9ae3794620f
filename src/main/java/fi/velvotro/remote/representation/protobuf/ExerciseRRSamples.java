/*
 * Defines two message types and the descriptors they use: PbExerciseRRIntervals holds a packed
 * list of integers and a list of PbRROffline entries, and each PbRROffline holds two PbDuration
 * values, StartTime and TimeInterval, both required for the entry to count as initialized. The
 * outer class's static block builds the root descriptor with Types and Structures as dependencies,
 * then takes each message descriptor by its index and pairs it with a field-name table. Each
 * message is filled either by its nested Builder or by a parsing constructor reached through
 * PARSER. Each is written by writeTo, which reads sizes cached by getSerializedSize. Builders and
 * built messages can share one list, and bits in bitField0_ record when a list must be copied
 * before it is changed.
 */
package fi.velvotro.remote.representation.protobuf;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;

import g.g.d.b1;
import g.g.d.c2;
import g.g.d.e1;
import g.g.d.g1;
import g.g.d.i0;
import g.g.d.k2;
import g.g.d.s1;
import g.g.d.u;
import g.g.d.w;
import g.g.d.y1;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ExerciseRRSamples {

    /**
     * Assigned once in the static block below and returned as-is by the getters; it is index 1 of
     * the root's message list.
     */
    private static final Descriptors.b_2 internal_static_data_PbExerciseRRIntervals_descriptor;
    private static final i0.f_2 internal_static_data_PbExerciseRRIntervals_fieldAccessorTable;
    private static final Descriptors.b_2 internal_static_data_PbRROffline_descriptor;
    private static final i0.f_2 internal_static_data_PbRROffline_fieldAccessorTable;
    /**
     * Not final, because it is assigned from inside the assigner callback through setDescriptor
     * and not directly in the static block.
     */
    private static Descriptors.g_2 descriptor;

    static {
        String[] descriptorData = {""};

        // Callback handed to y below; it stores the root through setDescriptor and returns null.
        // The lookups after the y call read getDescriptor(), so they depend on this callback
        // having stored the root by then.
        Descriptors.g_2.a_2 assigner = new Descriptors.g_2.a_2() {
            @Override
            public u assignDescriptors(Descriptors.g_2 root) {
                ExerciseRRSamples.setDescriptor(root);
                return null;
            }
        };

        // The dependency array lists Types before Structures; reading their descriptors here also
        // initializes those classes before this root is built.
        Descriptors.g_2.y(descriptorData, new Descriptors.g_2[]{Types.getDescriptor(), Structures.getDescriptor()}, assigner);

        // Index 0 of the root's message list is taken as PbRROffline and index 1 below as
        // PbExerciseRRIntervals; swapping the indexes would pair each message class with the
        // other's descriptor and field names.
        internal_static_data_PbRROffline_descriptor = getDescriptor().q().get(0);
        // Names follow field-number order: StartTime is field 1 and TimeInterval is field 2,
        // matching START_TIME_FIELD_NUMBER and TIME_INTERVAL_FIELD_NUMBER.
        String[] rrOfflineFieldNames = {"StartTime", "TimeInterval"};
        internal_static_data_PbRROffline_fieldAccessorTable = new i0.f_2(internal_static_data_PbRROffline_descriptor, rrOfflineFieldNames);

        internal_static_data_PbExerciseRRIntervals_descriptor = getDescriptor().q().get(1);
        // RrIntervals is field 1 and RrSensorOffline is field 2, matching
        // RR_INTERVALS_FIELD_NUMBER and RR_SENSOR_OFFLINE_FIELD_NUMBER.
        String[] rrIntervalsFieldNames = {"RrIntervals", "RrSensorOffline"};
        internal_static_data_PbExerciseRRIntervals_fieldAccessorTable = new i0.f_2(internal_static_data_PbExerciseRRIntervals_descriptor, rrIntervalsFieldNames);

        Types.getDescriptor();
        Structures.getDescriptor();
    }

    private ExerciseRRSamples() {
    }

    public static Descriptors.b_2 getPbRROfflineDescriptor() {
        return internal_static_data_PbRROffline_descriptor;
    }

    public static i0.f_2 getPbRROfflineFieldAccessorTable() {
        return internal_static_data_PbRROffline_fieldAccessorTable;
    }

    public static Descriptors.b_2 getPbExerciseRRIntervalsDescriptor() {
        return internal_static_data_PbExerciseRRIntervals_descriptor;
    }

    public static i0.f_2 getPbExerciseRRIntervalsFieldAccessorTable() {
        return internal_static_data_PbExerciseRRIntervals_fieldAccessorTable;
    }

    /**
     * Called from the assigner callback in the static block; it returns its argument, which the
     * callback discards.
     */
    public static Descriptors.g_2 setDescriptor(Descriptors.g_2 descriptor) {
        ExerciseRRSamples.descriptor = descriptor;
        return descriptor;
    }

    public static Descriptors.g_2 getDescriptor() {
        return descriptor;
    }

    /**
     * Casts the registry to w and delegates, so a registry that is not a w fails with
     * ClassCastException before anything is registered.
     */
    public static void registerAllExtensions(u registry) {
        registerAllExtensions(
                (w) registry);
    }

    /**
     * The body is empty, so calling it leaves the registry unchanged.
     */
    public static void registerAllExtensions(w registry) {
    }

    /**
     * Read contract shared by PbExerciseRRIntervals and its Builder, so code that only reads the
     * intervals or offline entries can take either one.
     */
    public interface PbExerciseRRIntervalsOrBuilder extends g1 {

        List<Integer> getRrIntervalsList();

        int getRrIntervalsCount();

        int getRrIntervals(int index);

        List<PbRROffline> getRrSensorOfflineList();

        PbRROffline getRrSensorOffline(int index);

        int getRrSensorOfflineCount();

        List<? extends PbRROfflineOrBuilder>
        getRrSensorOfflineOrBuilderList();

        PbRROfflineOrBuilder getRrSensorOfflineOrBuilder(
                int index);

        List<String> findInitializationErrors();

        @Override
        Map<Descriptors.f_2, Object> getAllFields();

        @Override
        b1 getDefaultInstanceForType();

        @Override
        e1 getDefaultInstanceForType_2();

        @Override
        Descriptors.b_2 getDescriptorForType();

        @Override
        Object getField(Descriptors.f_2 field);

        String getInitializationErrorString();

        Descriptors.f_2 getOneofFieldDescriptor(Descriptors.j_2 oneof);

        Object getRepeatedField(Descriptors.f_2 field, int index);

        int getRepeatedFieldCount(Descriptors.f_2 field);

        @Override
        k2 getUnknownFields();

        @Override
        boolean hasField(Descriptors.f_2 field);

        boolean hasOneof(Descriptors.j_2 oneof);

        @Override
        boolean isInitialized();
    }

    /**
     * Immutable-by-API message with two repeated fields: integers under field 1, written packed,
     * and PbRROffline entries under field 2. It counts as initialized only when every PbRROffline
     * entry has both of its durations.
     */
    public static final class PbExerciseRRIntervals extends i0 implements PbExerciseRRIntervalsOrBuilder {

        /**
         * These numbers are mixed into hashCode and set the wire tags: (1 << 3) | 2 = 10 for
         * packed field 1, and (2 << 3) | 2 = 18 for field 2.
         */
        public static final int RR_INTERVALS_FIELD_NUMBER = 1;
        public static final int RR_SENSOR_OFFLINE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        /**
         * Built with both lists empty; toBuilder, newBuilder and Builder.mergeFrom check for this
         * exact instance and skip copying from it.
         */
        private static final PbExerciseRRIntervals DEFAULT_INSTANCE = new PbExerciseRRIntervals();
        /**
         * Every parseFrom and parseDelimitedFrom overload ends in parsePartialFrom here, which
         * runs the parsing constructor and does not check isInitialized itself.
         */
        @Deprecated
        public static final s1<PbExerciseRRIntervals>
                PARSER = new g.g.d.c_2<PbExerciseRRIntervals>() {
            @Override
            public PbExerciseRRIntervals parsePartialFrom(
                    g.g.d.j_2 input,
                    w extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new PbExerciseRRIntervals(input, extensionRegistry);
            }
        };
        /**
         * Byte length of the packed interval values alone, without the tag or length prefix; it
         * stays -1 until getSerializedSize runs, and writeTo writes it as the length prefix.
         */
        private int rrIntervalsMemoizedSerializedSize = -1;
        /**
         * Cache for isInitialized: -1 means not yet checked, 0 means known false and 1 means known
         * true.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * Holds an immutable empty list by default and an unmodifiable list after parsing;
         * buildPartial installs whatever list the builder hands over.
         */
        private List<Integer> rrIntervals_;
        private List<PbRROffline> rrSensorOffline_;

        /**
         * Leaves both lists null; Builder.buildPartial assigns them through the static setters
         * right after this call, so the message must not be read before that.
         */
        private PbExerciseRRIntervals(i0.b_2<?> builder) {
            super(builder);
        }

        private PbExerciseRRIntervals() {
            rrIntervals_ = Collections.emptyList();
            rrSensorOffline_ = Collections.emptyList();
        }

        /**
         * Reads fields until tag 0 or an end signalled by parseUnknownField, appending values to
         * the lists. It keeps unknown tags and, on failure, attaches the part read so far to the
         * exception.
         */
        private PbExerciseRRIntervals(
                g.g.d.j_2 input,
                w extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // Bit 0x1 records that rrIntervals_ was replaced by a fresh ArrayList during this
            // parse, and bit 0x2 does the same for rrSensorOffline_. Without the replacement, the
            // first add would hit the immutable empty list set by this().
            int mutable_bitField0_ = 0;
            k2.b_2 unknownFields =
                    k2.b();
            try {
                boolean done = false;
                while (!done) {
                    // Under the protobuf wire format, tag = field number << 3 | wire type. So 8 is
                    // field 1 as a single varint, 10 is field 1 as a length-delimited packed run,
                    // and 18 is field 2 as an embedded message.
                    int tag = input.H();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // Unpacked form: each tag-8 record adds one value, so a list of three can
                        // arrive as three separate tag and value pairs.
                        case 8: {
                            if ((mutable_bitField0_ & 0x00000001) != 0x00000001) {
                                rrIntervals_ = new ArrayList<>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            rrIntervals_.add(input.I());
                            break;
                        }
                        // Both encodings of field 1 add to the same list, so a stream that mixes
                        // them yields all values in the order they arrive.
                        case 10: {
                            // Packed encoding: a length-delimited run of values
                            int length = input.z();
                            // The value returned by m is kept and passed back to l once the inner
                            // loop has consumed the run, so reading continues after the packed
                            // bytes.
                            int limit = input.m(length);
                            // The list is only allocated when the run has bytes left, so an empty
                            // packed record leaves the default empty list in place.
                            if (!((mutable_bitField0_ & 0x00000001) == 0x00000001) && input.d() > 0) {
                                rrIntervals_ = new ArrayList<>();
                                mutable_bitField0_ |= 0x00000001;
                            }
                            while (input.d() > 0) {
                                rrIntervals_.add(input.I());
                            }
                            input.l(limit);
                            break;
                        }
                        // Each tag-18 record is parsed whole by PbRROffline.PARSER and appended;
                        // repeated records become separate entries and are never merged.
                        case 18: {
                            if ((mutable_bitField0_ & 0x00000002) != 0x00000002) {
                                rrSensorOffline_ = new ArrayList<>();
                                mutable_bitField0_ |= 0x00000002;
                            }
                            rrSensorOffline_.add(
                                    input.x(PbRROffline.PARSER, extensionRegistry));
                            break;
                        }
                        // Unrecognized tags are collected into unknownFields so that they are
                        // written back later; a false result ends the loop just like tag 0.
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.b = this;
                throw e;
            } catch (IOException e) {
                // Any other I/O failure is wrapped so that callers see
                // InvalidProtocolBufferException carrying the same partial message.
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                wrapped.b = this;
                throw wrapped;
            } finally {
                if ((mutable_bitField0_ & 0x00000001) == 0x00000001) {
                    rrIntervals_ = Collections.unmodifiableList(rrIntervals_);
                }
                if ((mutable_bitField0_ & 0x00000002) == 0x00000002) {
                    rrSensorOffline_ = Collections.unmodifiableList(rrSensorOffline_);
                }
                // Unknown fields are attached even when parsing fails, so the partial message on
                // the exception keeps them too.
                this.unknownFields = unknownFields.build_2();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.b_2
        getDescriptor() {
            return ExerciseRRSamples.getPbExerciseRRIntervalsDescriptor();
        }

        // Direct field access used by the builder
        public static List getRrIntervalsField(PbExerciseRRIntervals intervals) {
            return intervals.rrIntervals_;
        }

        /**
         * Replaces the list reference as given, without copying or wrapping it; buildPartial and
         * mergeFrom use this so that a builder and a message can share one list.
         */
        public static List setRrIntervalsField(PbExerciseRRIntervals intervals, List rrIntervals) {
            intervals.rrIntervals_ = rrIntervals;
            return rrIntervals;
        }

        public static List getRrSensorOfflineField(PbExerciseRRIntervals intervals) {
            return intervals.rrSensorOffline_;
        }

        public static List setRrSensorOfflineField(PbExerciseRRIntervals intervals, List rrSensorOffline) {
            intervals.rrSensorOffline_ = rrSensorOffline;
            return rrSensorOffline;
        }

        /**
         * The byte-array and i_2 overloads declare only InvalidProtocolBufferException, while the
         * InputStream and j_2 overloads declare IOException because they go through
         * parseWithIOException.
         */
        public static PbExerciseRRIntervals parseFrom(g.g.d.i_2 data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PbExerciseRRIntervals parseFrom(
                g.g.d.i_2 data,
                w extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PbExerciseRRIntervals parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PbExerciseRRIntervals parseFrom(
                byte[] data,
                w extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PbExerciseRRIntervals parseFrom(InputStream input)
                throws IOException {
            return i0.parseWithIOException(PARSER, input);
        }

        public static PbExerciseRRIntervals parseFrom(
                InputStream input,
                w extensionRegistry)
                throws IOException {
            return i0.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Delimited variants go through parseDelimitedWithIOException with the same PARSER,
         * reading one message per call from the stream.
         */
        public static PbExerciseRRIntervals
        parseDelimitedFrom(InputStream input)
                throws IOException {
            return i0.parseDelimitedWithIOException(PARSER, input);
        }

        public static PbExerciseRRIntervals
        parseDelimitedFrom(
                InputStream input,
                w extensionRegistry)
                throws IOException {
            return i0.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static PbExerciseRRIntervals parseFrom(
                g.g.d.j_2 input)
                throws IOException {
            return i0.parseWithIOException(PARSER, input);
        }

        public static PbExerciseRRIntervals parseFrom(
                g.g.d.j_2 input,
                w extensionRegistry)
                throws IOException {
            return i0.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Goes through toBuilder on the default instance, which returns a new empty Builder
         * without merging anything.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Copies the prototype's lists and unknown fields into a new builder; passing the default
         * instance yields an empty builder because mergeFrom returns early for it.
         */
        public static Builder newBuilder(PbExerciseRRIntervals prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static PbExerciseRRIntervals getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static s1<PbExerciseRRIntervals> parser() {
            return PARSER;
        }

        /**
         * Objects of any other type are left to super.equals. Otherwise the lists are compared
         * element by element in order, along with the unknown fields; list order matters, so [1,2]
         * and [2,1] differ.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PbExerciseRRIntervals)) {
                return super.equals(obj);
            }
            PbExerciseRRIntervals other = (PbExerciseRRIntervals) obj;

            if (!getRrIntervalsList()
                    .equals(other.getRrIntervalsList())) return false;
            if (!getRrSensorOfflineList()
                    .equals(other.getRrSensorOfflineList())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * The hash is cached in memoizedHashCode, with 0 meaning not yet computed, so a hash that
         * happens to come out as 0 is recomputed on every call.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Field numbers are mixed in only for non-empty lists. With both lists empty the
            // result is 29 * (19 * 41 + d) + u = 29 * (779 + d) + u, where d is the descriptor
            // hash and u is the unknown-field hash.
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            if (getRrIntervalsCount() > 0) {
                hash = (37 * hash) + RR_INTERVALS_FIELD_NUMBER;
                hash = (53 * hash) + getRrIntervalsList().hashCode();
            }
            if (getRrSensorOfflineCount() > 0) {
                hash = (37 * hash) + RR_SENSOR_OFFLINE_FIELD_NUMBER;
                hash = (53 * hash) + getRrSensorOfflineList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public s1<PbExerciseRRIntervals> getParserForType() {
            return PARSER;
        }

        @Override
        public final k2 getUnknownFields() {
            return unknownFields;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Builder tied to a parent, so its changes are reported to that parent through the base
         * class.
         */
        @Override
        public Builder newBuilderForType(i0.c_2 parent) {
            return new Builder(parent);
        }

        /**
         * The default instance gets a fresh empty Builder; any other instance is copied into one
         * through mergeFrom, which can share its lists until the builder first writes to them.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public PbExerciseRRIntervals getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public e1 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        /**
         * Returns the stored list itself, which is unmodifiable after parsing or buildPartial, so
         * callers cannot add to it.
         */
        @Override
        public List<Integer>
        getRrIntervalsList() {
            return rrIntervals_;
        }

        @Override
        public int getRrIntervalsCount() {
            return rrIntervals_.size();
        }

        @Override
        public int getRrIntervals(int index) {
            return rrIntervals_.get(index);
        }

        @Override
        public List<PbRROffline> getRrSensorOfflineList() {
            return rrSensorOffline_;
        }

        /**
         * Same list as getRrSensorOfflineList, typed as the read-only view; each PbRROffline is
         * its own OrBuilder.
         */
        @Override
        public List<? extends PbRROfflineOrBuilder>
        getRrSensorOfflineOrBuilderList() {
            return rrSensorOffline_;
        }

        @Override
        public int getRrSensorOfflineCount() {
            return rrSensorOffline_.size();
        }

        @Override
        public PbRROffline getRrSensorOffline(int index) {
            return rrSensorOffline_.get(index);
        }

        @Override
        public PbRROfflineOrBuilder getRrSensorOfflineOrBuilder(
                int index) {
            return rrSensorOffline_.get(index);
        }

        /**
         * Returns the shared table from the outer class after calling c with this class and
         * Builder, which happens on every call.
         */
        @Override
        public i0.f_2
        internalGetFieldAccessorTable() {
            i0.f_2 table = ExerciseRRSamples.getPbExerciseRRIntervalsFieldAccessorTable();
            table.c(PbExerciseRRIntervals.class, Builder.class);
            return table;
        }

        /**
         * Walks each offline entry once and caches the outcome. A single entry missing either
         * duration makes the whole message uninitialized, while an empty entry list counts as
         * initialized.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            for (int i = 0; i < getRrSensorOfflineCount(); i++) {
                if (!getRrSensorOffline(i).isInitialized()) {
                    memoizedIsInitialized = 0;
                    return false;
                }
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes in field-number order: the packed intervals, then each offline entry as field 2,
         * then the unknown fields kept from parsing.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Called only for its side effect of filling rrIntervalsMemoizedSerializedSize.
            // Without it, the first write after parsing or building would emit -1 as the packed
            // length.
            getSerializedSize();
            if (getRrIntervalsList().size() > 0) {
                // Writes tag 10 followed by the payload length, and only when there are values; an
                // empty list writes nothing at all for field 1.
                output.j0(10);
                output.j0(rrIntervalsMemoizedSerializedSize);
            }
            for (int i = 0; i < rrIntervals_.size(); i++) {
                output.j0(rrIntervals_.get(i));
            }
            // Entries are written one record per element in list order, which is the same order
            // the parser appends them.
            for (int i = 0; i < rrSensorOffline_.size(); i++) {
                output.Z(2, rrSensorOffline_.get(i));
            }
            unknownFields.writeTo(output);
        }

        /**
         * Computes the total once and caches it in memoizedSize, with -1 meaning not yet computed;
         * it also caches the packed payload length that writeTo needs.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            {
                // Sum of the per-value sizes from D, without framing; for example, three values of
                // two bytes each give dataSize 6.
                int dataSize = 0;
                for (int i = 0; i < rrIntervals_.size(); i++) {
                    dataSize += CodedOutputStream
                            .D(rrIntervals_.get(i));
                }
                size += dataSize;
                // The 1 is the single tag byte 10, and m adds the length prefix for dataSize. With
                // dataSize 6 and a one-byte prefix, field 1 costs 8 bytes.
                if (!getRrIntervalsList().isEmpty()) {
                    size += 1;
                    size += CodedOutputStream.m(dataSize);
                }
                // Stored even when the list is empty, so writeTo never sees the -1 default after
                // this method has run.
                rrIntervalsMemoizedSerializedSize = dataSize;
            }
            for (int i = 0; i < rrSensorOffline_.size(); i++) {
                size += CodedOutputStream
                        .r(2, rrSensorOffline_.get(i));
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Mutable counterpart to PbExerciseRRIntervals. Intervals always live in a plain list,
         * while offline entries live either in rrSensorOffline_ or, once
         * getRrSensorOfflineFieldBuilder has run, in rrSensorOfflineBuilder_. Every accessor for
         * offline entries therefore branches on which of the two is active.
         */
        public static final class Builder extends i0.b_2
                implements PbExerciseRRIntervalsOrBuilder {

            /**
             * Bit 0x1 set means rrIntervals_ is an ArrayList owned by this builder alone; bit 0x2
             * means the same for rrSensorOffline_. A cleared bit means the list may be shared or
             * immutable and must be copied before any write.
             */
            private int bitField0_;
            private List<Integer> rrIntervals_ = Collections.emptyList();
            private List<PbRROffline> rrSensorOffline_ = Collections.emptyList();
            /**
             * Null until getRrSensorOfflineFieldBuilder creates it; from then on rrSensorOffline_
             * is null and all entry reads and writes go through this object.
             */
            private y1<
                    PbRROffline, PbRROffline.Builder, PbRROfflineOrBuilder> rrSensorOfflineBuilder_;

            public static final Descriptors.b_2
            getDescriptor() {
                return ExerciseRRSamples.getPbExerciseRRIntervalsDescriptor();
            }

            @Override
            public i0.f_2
            internalGetFieldAccessorTable() {
                i0.f_2 table = ExerciseRRSamples.getPbExerciseRRIntervalsFieldAccessorTable();
                table.c(PbExerciseRRIntervals.class, Builder.class);
                return table;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(i0.c_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When alwaysUseFieldBuilders is set, the field builder is created at construction, so
             * this builder never uses the plain-list path for offline entries.
             */
            private void maybeForceBuilderInitialization() {
                if (i0.alwaysUseFieldBuilders) {
                    getRrSensorOfflineFieldBuilder();
                }
            }

            /**
             * Resets the intervals to the immutable empty list and clears bit 0x1. Offline entries
             * are emptied through h() when a field builder exists, since rrSensorOffline_ is null
             * in that mode.
             */
            @Override
            public Builder clear_3() {
                super.clear_4();
                rrIntervals_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                if (rrSensorOfflineBuilder_ == null) {
                    rrSensorOffline_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                } else {
                    rrSensorOfflineBuilder_.h();
                }
                return this;
            }

            @Override
            public Descriptors.b_2
            getDescriptorForType() {
                return ExerciseRRSamples.getPbExerciseRRIntervalsDescriptor();
            }

            @Override
            public PbExerciseRRIntervals getDefaultInstanceForType() {
                return PbExerciseRRIntervals.getDefaultInstance();
            }

            /**
             * Same as buildPartial but throws through newUninitializedMessageException when any
             * offline entry lacks a start time or a time interval.
             */
            @Override
            public PbExerciseRRIntervals build() {
                PbExerciseRRIntervals result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Hands the builder's lists to a new message without copying. A list the builder owns
             * is wrapped unmodifiable and its bit is cleared first, so a later write on this
             * builder copies it instead of changing the list the result now holds.
             */
            @Override
            public PbExerciseRRIntervals buildPartial() {
                PbExerciseRRIntervals result = new PbExerciseRRIntervals(this);
                if (((bitField0_ & 0x00000001) == 0x00000001)) {
                    rrIntervals_ = Collections.unmodifiableList(rrIntervals_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                // When bit 0x1 was already clear, the list is the empty default or one adopted
                // from another message, and it is passed on unchanged.
                setRrIntervalsField(result, rrIntervals_);
                if (rrSensorOfflineBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002)) {
                        rrSensorOffline_ = Collections.unmodifiableList(rrSensorOffline_);
                        bitField0_ = (bitField0_ & ~0x00000002);
                    }
                    setRrSensorOfflineField(result, rrSensorOffline_);
                } else {
                    // In field-builder mode the list comes from g() on the field builder instead
                    // of rrSensorOffline_.
                    setRrSensorOfflineField(result, rrSensorOfflineBuilder_.g());
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone_4() {
                return (Builder) super.clone_4();
            }

            @Override
            public Builder setField(
                    Descriptors.f_2 field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.f_2 field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof_2(
                    Descriptors.j_2 oneof) {
                return (Builder) super.clearOneof_2(oneof);
            }

            @Override
            public Builder setRepeatedField_2(
                    Descriptors.f_2 field,
                    int index,
                    Object value) {
                return (Builder) super.setRepeatedField_2(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.f_2 field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public final Builder setUnknownFields(k2 unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields_2(k2 unknownFields) {
                return (Builder) super.mergeUnknownFields_2(unknownFields);
            }

            /**
             * The overloads from here to mergeFrom(b1) only forward to the typed methods of this
             * Builder and return this same builder under the interface's return type.
             */
            @Override
            public e1 build_2() {
                return build();
            }

            @Override
            public i0.b_2 clear_4() {
                return clear_3();
            }

            @Override
            public g.g.d.b_2.a_2 clone_3() {
                return clone_4();
            }

            @Override
            public e1 getDefaultInstanceForType_2() {
                return getDefaultInstanceForType();
            }

            @Override
            public b1.a_2 setRepeatedField(Descriptors.f_2 field, int index, Object value) {
                return setRepeatedField_2(field, index, value);
            }

            @Override
            public b1.a_2 clear() {
                return clear_3();
            }

            @Override
            public b1.a_2 clearOneof(Descriptors.j_2 oneof) {
                return clearOneof_2(oneof);
            }

            @Override
            public g.g.d.b_2.a_2 mergeFrom_10(g.g.d.j_2 input, w extensionRegistry) throws IOException {
                return mergeFrom_12(input, extensionRegistry);
            }

            @Override
            public b1.a_2 mergeUnknownFields(k2 unknownFields) {
                return mergeUnknownFields_2(unknownFields);
            }

            @Override
            public e1.a_2 clear_2() {
                return clear_3();
            }

            @Override
            public b1.a_2 clone() {
                return clone_4();
            }

            @Override
            public b1.a_2 mergeFrom(g.g.d.j_2 input, w extensionRegistry) throws IOException {
                return mergeFrom_12(input, extensionRegistry);
            }

            @Override
            public e1.a_2 clone_2() {
                return clone_4();
            }

            /**
             * Messages of this exact type take the field-by-field merge below; any other b1 is
             * handed to super.mergeFrom.
             */
            @Override
            public Builder mergeFrom(b1 other) {
                if (other instanceof PbExerciseRRIntervals) {
                    return mergeFrom((PbExerciseRRIntervals) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Appends the other message's intervals and offline entries after this builder's own
             * and merges its unknown fields; merging the default instance changes nothing.
             */
            public Builder mergeFrom(PbExerciseRRIntervals other) {
                if (other == PbExerciseRRIntervals.getDefaultInstance()) return this;
                if (!getRrIntervalsField(other).isEmpty()) {
                    // When this builder has no intervals yet, it adopts other's list reference
                    // instead of copying and clears bit 0x1, so the next write copies the list and
                    // other stays unchanged.
                    if (rrIntervals_.isEmpty()) {
                        rrIntervals_ = getRrIntervalsField(other);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise the current list is made builder-owned first, then other's
                        // values are appended after the existing ones, for example [1,2] merged
                        // with [3] gives [1,2,3].
                        ensureRrIntervalsIsMutable();
                        rrIntervals_.addAll(getRrIntervalsField(other));
                    }
                    onChanged();
                }
                // Offline entries follow the same adopt-or-append rule when no field builder
                // exists, using bit 0x2.
                if (rrSensorOfflineBuilder_ == null) {
                    if (!getRrSensorOfflineField(other).isEmpty()) {
                        if (rrSensorOffline_.isEmpty()) {
                            rrSensorOffline_ = ExerciseRRSamples.PbExerciseRRIntervals.
                                    getRrSensorOfflineField(other);
                            bitField0_ = (bitField0_ & ~0x00000002);
                        } else {
                            ensureRrSensorOfflineIsMutable();
                            rrSensorOffline_.addAll(
                                    ExerciseRRSamples.PbExerciseRRIntervals.getRrSensorOfflineField(other));
                        }
                        onChanged();
                    }
                } else {
                    if (!getRrSensorOfflineField(other).isEmpty()) {
                        // When s() returns true, the field builder is detached and dropped,
                        // other's list is adopted and shared with bit 0x2 cleared, and a new field
                        // builder is created only if alwaysUseFieldBuilders is set.
                        if (rrSensorOfflineBuilder_.s()) {
                            rrSensorOfflineBuilder_.a = null;
                            rrSensorOfflineBuilder_ = null;
                            rrSensorOffline_ = ExerciseRRSamples.PbExerciseRRIntervals.
                                    getRrSensorOfflineField(other);
                            bitField0_ = (bitField0_ & ~0x00000002);
                            rrSensorOfflineBuilder_ =
                                    i0.alwaysUseFieldBuilders
                                            ? getRrSensorOfflineFieldBuilder() : null;
                        } else {
                            // Otherwise other's entries are appended through the field builder's b
                            // method.
                            rrSensorOfflineBuilder_.b(
                                    ExerciseRRSamples.PbExerciseRRIntervals.getRrSensorOfflineField(other));
                        }
                    }
                }
                // Unknown fields are merged and onChanged runs even when both of other's lists
                // were empty.
                mergeUnknownFields_2(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Not cached, because the builder's contents can change between calls; it checks each
             * offline entry on every call.
             */
            @Override
            public final boolean isInitialized() {
                for (int i = 0; i < getRrSensorOfflineCount(); i++) {
                    if (!getRrSensorOffline(i).isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            /**
             * Parses one message and merges it into this builder. On failure, the partial message
             * carried by the exception is merged before e.k() is thrown, so fields read before the
             * error are kept.
             */
            @Override
            public Builder mergeFrom_12(
                    g.g.d.j_2 input,
                    w extensionRegistry)
                    throws IOException {
                PbExerciseRRIntervals parsedMessage = null;
                try {
                    parsedMessage = PbExerciseRRIntervals.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PbExerciseRRIntervals) e.b;
                    throw e.k();
                } finally {
                    // Runs in both outcomes; parsedMessage is null only when the exception carried
                    // no partial message.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Copy-on-write guard. While bit 0x1 is clear, the list may be the immutable default
             * or one shared with a built message, so it is copied into a new ArrayList before the
             * first change, and later changes reuse that copy.
             */
            private void ensureRrIntervalsIsMutable() {
                if (!((bitField0_ & 0x00000001) == 0x00000001)) {
                    rrIntervals_ = new ArrayList<>(rrIntervals_);
                    bitField0_ |= 0x00000001;
                }
            }

            /**
             * Returns an unmodifiable view of the current list object. If a later write copies the
             * list, an earlier view keeps showing the old contents.
             */
            @Override
            public List<Integer>
            getRrIntervalsList() {
                return Collections.unmodifiableList(rrIntervals_);
            }

            @Override
            public int getRrIntervalsCount() {
                return rrIntervals_.size();
            }

            @Override
            public int getRrIntervals(int index) {
                return rrIntervals_.get(index);
            }

            /**
             * An index outside 0 to size - 1 makes the list's set throw IndexOutOfBoundsException
             * after the list has already been made builder-owned.
             */
            public Builder setRrIntervals(int index, int value) {
                ensureRrIntervalsIsMutable();
                rrIntervals_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addRrIntervals(int value) {
                ensureRrIntervalsIsMutable();
                rrIntervals_.add(value);
                onChanged();
                return this;
            }

            /**
             * Makes the list builder-owned first, then hands values and the list to addAll from
             * g.g.d.b_2.a_2.
             */
            public Builder addAllRrIntervals(
                    Iterable<? extends Integer> values) {
                ensureRrIntervalsIsMutable();
                g.g.d.b_2.a_2.addAll(
                        values, rrIntervals_);
                onChanged();
                return this;
            }

            /**
             * Drops the list reference rather than emptying it, so a list shared with a built
             * message is left intact.
             */
            public Builder clearRrIntervals() {
                rrIntervals_ = Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }

            /**
             * Same copy-on-write guard as ensureRrIntervalsIsMutable, keyed on bit 0x2 for the
             * offline entries; used only on the plain-list path.
             */
            private void ensureRrSensorOfflineIsMutable() {
                if (!((bitField0_ & 0x00000002) == 0x00000002)) {
                    rrSensorOffline_ = new ArrayList<>(rrSensorOffline_);
                    bitField0_ |= 0x00000002;
                }
            }

            /**
             * Returns an unmodifiable view of the plain list, or the field builder's o() in
             * field-builder mode.
             */
            @Override
            public List<PbRROffline> getRrSensorOfflineList() {
                if (rrSensorOfflineBuilder_ == null) {
                    return Collections.unmodifiableList(rrSensorOffline_);
                } else {
                    return rrSensorOfflineBuilder_.o();
                }
            }

            @Override
            public int getRrSensorOfflineCount() {
                if (rrSensorOfflineBuilder_ == null) {
                    return rrSensorOffline_.size();
                } else {
                    return rrSensorOfflineBuilder_.m();
                }
            }

            @Override
            public PbRROffline getRrSensorOffline(int index) {
                if (rrSensorOfflineBuilder_ == null) {
                    return rrSensorOffline_.get(index);
                } else {
                    return rrSensorOfflineBuilder_.n(index, false);
                }
            }

            /**
             * Null is rejected with NullPointerException only on the plain-list path; in
             * field-builder mode the value goes straight to v.
             */
            public Builder setRrSensorOffline(
                    int index,
                    PbRROffline value) {
                if (rrSensorOfflineBuilder_ == null) {
                    Objects.requireNonNull(value);
                    ensureRrSensorOfflineIsMutable();
                    rrSensorOffline_.set(index, value);
                    onChanged();
                } else {
                    rrSensorOfflineBuilder_.v(index, value);
                }
                return this;
            }

            /**
             * builderForValue.build() throws when the entry lacks either duration, so an
             * incomplete entry never reaches the list.
             */
            public Builder setRrSensorOffline(
                    int index,
                    PbRROffline.Builder builderForValue) {
                if (rrSensorOfflineBuilder_ == null) {
                    ensureRrSensorOfflineIsMutable();
                    rrSensorOffline_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    rrSensorOfflineBuilder_.v(index, builderForValue.build());
                }
                return this;
            }

            public Builder addRrSensorOffline(PbRROffline value) {
                if (rrSensorOfflineBuilder_ == null) {
                    Objects.requireNonNull(value);
                    ensureRrSensorOfflineIsMutable();
                    rrSensorOffline_.add(value);
                    onChanged();
                } else {
                    rrSensorOfflineBuilder_.f(value);
                }
                return this;
            }

            /**
             * Inserts at index and shifts later entries up; index may equal the current size to
             * append.
             */
            public Builder addRrSensorOffline(
                    int index,
                    PbRROffline value) {
                if (rrSensorOfflineBuilder_ == null) {
                    Objects.requireNonNull(value);
                    ensureRrSensorOfflineIsMutable();
                    rrSensorOffline_.add(index, value);
                    onChanged();
                } else {
                    rrSensorOfflineBuilder_.e(index, value);
                }
                return this;
            }

            public Builder addRrSensorOffline(
                    PbRROffline.Builder builderForValue) {
                if (rrSensorOfflineBuilder_ == null) {
                    ensureRrSensorOfflineIsMutable();
                    rrSensorOffline_.add(builderForValue.build());
                    onChanged();
                } else {
                    rrSensorOfflineBuilder_.f(builderForValue.build());
                }
                return this;
            }

            public Builder addRrSensorOffline(
                    int index,
                    PbRROffline.Builder builderForValue) {
                if (rrSensorOfflineBuilder_ == null) {
                    ensureRrSensorOfflineIsMutable();
                    rrSensorOffline_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    rrSensorOfflineBuilder_.e(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Makes the list builder-owned first on the plain-list path, or passes values to b in
             * field-builder mode.
             */
            public Builder addAllRrSensorOffline(
                    Iterable<? extends PbRROffline> values) {
                if (rrSensorOfflineBuilder_ == null) {
                    ensureRrSensorOfflineIsMutable();
                    g.g.d.b_2.a_2.addAll(
                            values, rrSensorOffline_);
                    onChanged();
                } else {
                    rrSensorOfflineBuilder_.b(values);
                }
                return this;
            }

            /**
             * On the plain-list path this drops the list reference and clears bit 0x2, leaving any
             * shared list unchanged; in field-builder mode it calls h() instead.
             */
            public Builder clearRrSensorOffline() {
                if (rrSensorOfflineBuilder_ == null) {
                    rrSensorOffline_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                } else {
                    rrSensorOfflineBuilder_.h();
                }
                return this;
            }

            /**
             * Removes one entry and shifts later entries down; an index out of range makes the
             * list throw IndexOutOfBoundsException.
             */
            public Builder removeRrSensorOffline(int index) {
                if (rrSensorOfflineBuilder_ == null) {
                    ensureRrSensorOfflineIsMutable();
                    rrSensorOffline_.remove(index);
                    onChanged();
                } else {
                    rrSensorOfflineBuilder_.u(index);
                }
                return this;
            }

            /**
             * Calling this switches the builder to field-builder mode for good, since
             * getRrSensorOfflineFieldBuilder moves the list into the new field builder.
             */
            public PbRROffline.Builder getRrSensorOfflineBuilder(
                    int index) {
                return getRrSensorOfflineFieldBuilder().k(index);
            }

            @Override
            public PbRROfflineOrBuilder getRrSensorOfflineOrBuilder(
                    int index) {
                if (rrSensorOfflineBuilder_ == null) {
                    return rrSensorOffline_.get(index);
                } else {
                    return rrSensorOfflineBuilder_.p(index);
                }
            }

            @Override
            public List<? extends PbRROfflineOrBuilder>
            getRrSensorOfflineOrBuilderList() {
                if (rrSensorOfflineBuilder_ != null) {
                    return rrSensorOfflineBuilder_.q();
                } else {
                    return Collections.unmodifiableList(rrSensorOffline_);
                }
            }

            /**
             * Appends an entry built from the default PbRROffline and returns its builder. That
             * entry has neither duration, so build() on this builder fails until both are set on
             * it.
             */
            public PbRROffline.Builder addRrSensorOfflineBuilder() {
                return getRrSensorOfflineFieldBuilder().d(
                        PbRROffline.getDefaultInstance());
            }

            public PbRROffline.Builder addRrSensorOfflineBuilder(
                    int index) {
                return getRrSensorOfflineFieldBuilder().c(
                        index, PbRROffline.getDefaultInstance());
            }

            public List<PbRROffline.Builder>
            getRrSensorOfflineBuilderList() {
                return getRrSensorOfflineFieldBuilder().l();
            }

            /**
             * Created on first use from the current list, passing whether bit 0x2 marks that list
             * as builder-owned, together with the parent and isClean(). Every accessor above
             * branches on whether this has happened.
             */
            private y1<
                    PbRROffline, PbRROffline.Builder, PbRROfflineOrBuilder>
            getRrSensorOfflineFieldBuilder() {
                if (rrSensorOfflineBuilder_ == null) {
                    rrSensorOfflineBuilder_ =
                            new y1<>(
                                    rrSensorOffline_,
                                    ((bitField0_ & 0x00000002) == 0x00000002),
                                    getParentForChildren(),
                                    isClean());
                    // Cleared so that the list has exactly one holder after the handover; code
                    // that reads rrSensorOffline_ without checking for a field builder would hit
                    // null.
                    rrSensorOffline_ = null;
                }
                return rrSensorOfflineBuilder_;
            }
        }
    }

    /**
     * Read contract shared by PbRROffline and its Builder: two optional PbDuration values, each
     * with a presence flag.
     */
    public interface PbRROfflineOrBuilder extends g1 {
        boolean hasStartTime();

        Types.PbDuration getStartTime();

        Types.PbDurationOrBuilder getStartTimeOrBuilder();

        boolean hasTimeInterval();

        Types.PbDuration getTimeInterval();

        Types.PbDurationOrBuilder getTimeIntervalOrBuilder();

        List<String> findInitializationErrors();

        @Override
        Map<Descriptors.f_2, Object> getAllFields();

        @Override
        b1 getDefaultInstanceForType();

        @Override
        e1 getDefaultInstanceForType_2();

        @Override
        Descriptors.b_2 getDescriptorForType();

        @Override
        Object getField(Descriptors.f_2 field);

        String getInitializationErrorString();

        Descriptors.f_2 getOneofFieldDescriptor(Descriptors.j_2 oneof);

        Object getRepeatedField(Descriptors.f_2 field, int index);

        int getRepeatedFieldCount(Descriptors.f_2 field);

        @Override
        k2 getUnknownFields();

        @Override
        boolean hasField(Descriptors.f_2 field);

        boolean hasOneof(Descriptors.j_2 oneof);

        @Override
        boolean isInitialized();
    }

    /**
     * Message with two singular PbDuration fields whose presence is tracked in bitField0_. It
     * counts as initialized only when both are present.
     */
    public static final class PbRROffline extends i0
            implements PbRROfflineOrBuilder {

        /**
         * Wire tags follow as (1 << 3) | 2 = 10 for StartTime and (2 << 3) | 2 = 18 for
         * TimeInterval, both length-delimited.
         */
        public static final int START_TIME_FIELD_NUMBER = 1;
        public static final int TIME_INTERVAL_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final PbRROffline DEFAULT_INSTANCE = new PbRROffline();
        @Deprecated
        public static final s1<PbRROffline>
                PARSER = new g.g.d.c_2<PbRROffline>() {
            @Override
            public PbRROffline parsePartialFrom(
                    g.g.d.j_2 input,
                    w extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new PbRROffline(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        /**
         * Presence bits: 0x1 for StartTime and 0x2 for TimeInterval. They are set while parsing
         * and, for built messages, copied in by buildPartial through setBitField0.
         */
        private int bitField0_;
        /**
         * Null when absent; the getters substitute the PbDuration default instance, so callers
         * never receive null.
         */
        private Types.PbDuration startTime_;
        private Types.PbDuration timeInterval_;

        /**
         * Leaves both values and the bits unset; buildPartial assigns them through the static
         * setters immediately after.
         */
        private PbRROffline(i0.b_2<?> builder) {
            super(builder);
        }

        private PbRROffline() {
        }

        /**
         * Reads StartTime and TimeInterval records until tag 0 or an end signalled by
         * parseUnknownField, keeping unknown tags and attaching the partial message to any
         * exception.
         */
        private PbRROffline(
                g.g.d.j_2 input,
                w extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            k2.b_2 unknownFields =
                    k2.b();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.H();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        // When field 1 appears more than once, each later record is merged into
                        // the earlier value rather than replacing it. For example, a first record
                        // that sets only one part and a second that sets only the other end up
                        // combined into one value.
                        case 10: {
                            Types.PbDuration.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                                subBuilder = startTime_.toBuilder();
                            }
                            startTime_ =
                                    input.x(Types.PbDuration.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(startTime_);
                                startTime_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000001;
                            break;
                        }
                        // Same merge-on-repeat rule for field 2, keyed on bit 0x2.
                        case 18: {
                            Types.PbDuration.Builder subBuilder = null;
                            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                                subBuilder = timeInterval_.toBuilder();
                            }
                            timeInterval_ =
                                    input.x(Types.PbDuration.PARSER, extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(timeInterval_);
                                timeInterval_ = subBuilder.buildPartial();
                            }
                            bitField0_ |= 0x00000002;
                            break;
                        }
                        // Unknown tags are kept for re-serialization; a false result from
                        // parseUnknownField ends the loop.
                        default: {
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                e.b = this;
                throw e;
            } catch (IOException e) {
                InvalidProtocolBufferException wrapped = new InvalidProtocolBufferException(e);
                wrapped.b = this;
                throw wrapped;
            } finally {
                this.unknownFields = unknownFields.build_2();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.b_2
        getDescriptor() {
            return ExerciseRRSamples.getPbRROfflineDescriptor();
        }

        // Direct field access used by the builder
        public static Types.PbDuration setStartTimeField(PbRROffline offline, Types.PbDuration startTime) {
            offline.startTime_ = startTime;
            return startTime;
        }

        public static Types.PbDuration setTimeIntervalField(PbRROffline offline, Types.PbDuration timeInterval) {
            offline.timeInterval_ = timeInterval;
            return timeInterval;
        }

        /**
         * Replaces all presence bits at once rather than OR-ing them in, so the value passed must
         * carry every bit that should be set.
         */
        public static int setBitField0(PbRROffline offline, int bitField0) {
            offline.bitField0_ = bitField0;
            return bitField0;
        }

        public static PbRROffline parseFrom(g.g.d.i_2 data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PbRROffline parseFrom(
                g.g.d.i_2 data,
                w extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PbRROffline parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static PbRROffline parseFrom(
                byte[] data,
                w extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static PbRROffline parseFrom(InputStream input)
                throws IOException {
            return i0.parseWithIOException(PARSER, input);
        }

        public static PbRROffline parseFrom(
                InputStream input,
                w extensionRegistry)
                throws IOException {
            return i0.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static PbRROffline
        parseDelimitedFrom(InputStream input)
                throws IOException {
            return i0.parseDelimitedWithIOException(PARSER, input);
        }

        public static PbRROffline
        parseDelimitedFrom(
                InputStream input,
                w extensionRegistry)
                throws IOException {
            return i0.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static PbRROffline parseFrom(
                g.g.d.j_2 input)
                throws IOException {
            return i0.parseWithIOException(PARSER, input);
        }

        public static PbRROffline parseFrom(
                g.g.d.j_2 input,
                w extensionRegistry)
                throws IOException {
            return i0.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(PbRROffline prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static PbRROffline getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static s1<PbRROffline> parser() {
            return PARSER;
        }

        /**
         * Presence is compared before values, so an absent field and a present field holding the
         * default PbDuration are not equal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PbRROffline)) {
                return super.equals(obj);
            }
            PbRROffline other = (PbRROffline) obj;

            if (hasStartTime() != other.hasStartTime()) return false;
            if (hasStartTime()) {
                if (!getStartTime()
                        .equals(other.getStartTime())) return false;
            }
            if (hasTimeInterval() != other.hasTimeInterval()) return false;
            if (hasTimeInterval()) {
                if (!getTimeInterval()
                        .equals(other.getTimeInterval())) return false;
            }
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        /**
         * Same memoized scheme as PbExerciseRRIntervals: 0 means not computed, and field numbers
         * are mixed in only for fields that are present.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptorForType().hashCode();
            if (hasStartTime()) {
                hash = (37 * hash) + START_TIME_FIELD_NUMBER;
                hash = (53 * hash) + getStartTime().hashCode();
            }
            if (hasTimeInterval()) {
                hash = (37 * hash) + TIME_INTERVAL_FIELD_NUMBER;
                hash = (53 * hash) + getTimeInterval().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public s1<PbRROffline> getParserForType() {
            return PARSER;
        }

        @Override
        public final k2 getUnknownFields() {
            return unknownFields;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder newBuilderForType(i0.c_2 parent) {
            return new Builder(parent);
        }

        /**
         * The default instance gets a fresh empty Builder; otherwise the present fields and
         * unknown fields are merged into a new one.
         */
        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public PbRROffline getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        @Override
        public e1 getDefaultInstanceForType_2() {
            return getDefaultInstanceForType();
        }

        /**
         * Presence comes from the bit, not from a null check on startTime_.
         */
        @Override
        public boolean hasStartTime() {
            return ((bitField0_ & 0x00000001) == 0x00000001);
        }

        @Override
        public Types.PbDuration getStartTime() {
            return startTime_ == null
                    ? Types.PbDuration.getDefaultInstance() : startTime_;
        }

        @Override
        public Types.PbDurationOrBuilder getStartTimeOrBuilder() {
            return startTime_ == null
                    ? Types.PbDuration.getDefaultInstance() : startTime_;
        }

        @Override
        public boolean hasTimeInterval() {
            return ((bitField0_ & 0x00000002) == 0x00000002);
        }

        @Override
        public Types.PbDuration getTimeInterval() {
            return timeInterval_ == null
                    ? Types.PbDuration.getDefaultInstance() : timeInterval_;
        }

        @Override
        public Types.PbDurationOrBuilder getTimeIntervalOrBuilder() {
            return timeInterval_ == null
                    ? Types.PbDuration.getDefaultInstance() : timeInterval_;
        }

        @Override
        public i0.f_2
        internalGetFieldAccessorTable() {
            i0.f_2 table = ExerciseRRSamples.getPbRROfflineFieldAccessorTable();
            table.c(PbRROffline.class, Builder.class);
            return table;
        }

        /**
         * Caches whether both StartTime and TimeInterval are present; it does not look inside the
         * PbDuration values themselves.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            if (!hasStartTime()) {
                memoizedIsInitialized = 0;
                return false;
            }
            if (!hasTimeInterval()) {
                memoizedIsInitialized = 0;
                return false;
            }
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Only fields whose presence bit is set are written, in field-number order, followed by
         * the unknown fields.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                output.Z(1, getStartTime());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                output.Z(2, getTimeInterval());
            }
            unknownFields.writeTo(output);
        }

        /**
         * Cached in memoizedSize with -1 meaning not computed; absent fields add nothing.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (((bitField0_ & 0x00000001) == 0x00000001)) {
                size += CodedOutputStream
                        .r(1, getStartTime());
            }
            if (((bitField0_ & 0x00000002) == 0x00000002)) {
                size += CodedOutputStream
                        .r(2, getTimeInterval());
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        /**
         * Mutable counterpart to PbRROffline. Each duration lives either in its plain field or,
         * after the matching get...FieldBuilder call, in a c2 field builder, and presence is
         * tracked separately in bitField0_.
         */
        public static final class Builder extends i0.b_2
                implements PbRROfflineOrBuilder {

            /**
             * Presence bits with the same meaning as the message's: 0x1 for StartTime and 0x2 for
             * TimeInterval.
             */
            private int bitField0_;
            /**
             * Null both when unset and after the field builder has taken the value over;
             * startTimeBuilder_ is the one to consult once it exists.
             */
            private Types.PbDuration startTime_ = null;
            private c2<
                    Types.PbDuration, Types.PbDuration.Builder, Types.PbDurationOrBuilder> startTimeBuilder_;
            private Types.PbDuration timeInterval_ = null;
            private c2<
                    Types.PbDuration, Types.PbDuration.Builder, Types.PbDurationOrBuilder> timeIntervalBuilder_;

            public static final Descriptors.b_2
            getDescriptor() {
                return ExerciseRRSamples.getPbRROfflineDescriptor();
            }

            @Override
            public i0.f_2
            internalGetFieldAccessorTable() {
                i0.f_2 table = ExerciseRRSamples.getPbRROfflineFieldAccessorTable();
                table.c(PbRROffline.class, Builder.class);
                return table;
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(i0.c_2 parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * When alwaysUseFieldBuilders is set, both field builders are created up front, so the
             * plain fields are never used.
             */
            private void maybeForceBuilderInitialization() {
                if (i0.alwaysUseFieldBuilders) {
                    getStartTimeFieldBuilder();
                    getTimeIntervalFieldBuilder();
                }
            }

            /**
             * Clears each value in whichever form currently holds it, then clears its presence
             * bit.
             */
            @Override
            public Builder clear_3() {
                super.clear_4();
                if (startTimeBuilder_ == null) {
                    startTime_ = null;
                } else {
                    startTimeBuilder_.c();
                }
                bitField0_ = (bitField0_ & ~0x00000001);
                if (timeIntervalBuilder_ == null) {
                    timeInterval_ = null;
                } else {
                    timeIntervalBuilder_.c();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            @Override
            public Descriptors.b_2
            getDescriptorForType() {
                return ExerciseRRSamples.getPbRROfflineDescriptor();
            }

            @Override
            public PbRROffline getDefaultInstanceForType() {
                return PbRROffline.getDefaultInstance();
            }

            /**
             * Throws through newUninitializedMessageException when either duration is missing, so
             * a built PbRROffline always has both.
             */
            @Override
            public PbRROffline build() {
                PbRROffline result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies the values and presence bits into a new message; each value comes from the
             * field builder's b() when one exists, otherwise from the plain field.
             */
            @Override
            public PbRROffline buildPartial() {
                PbRROffline result = new PbRROffline(this);
                // Only bits 0x1 and 0x2 are carried over, so any other bit in the builder's
                // bitField0_ never reaches the message.
                int from_bitField0_ = bitField0_;
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
                    to_bitField0_ |= 0x00000001;
                }
                if (startTimeBuilder_ == null) {
                    setStartTimeField(result, startTime_);
                } else {
                    setStartTimeField(result, startTimeBuilder_.b());
                }
                if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
                    to_bitField0_ |= 0x00000002;
                }
                if (timeIntervalBuilder_ == null) {
                    setTimeIntervalField(result, timeInterval_);
                } else {
                    setTimeIntervalField(result, timeIntervalBuilder_.b());
                }
                // Installed last, after both values, using the replace-all setter.
                setBitField0(result, to_bitField0_);
                onBuilt();
                return result;
            }

            @Override
            public Builder clone_4() {
                return (Builder) super.clone_4();
            }

            @Override
            public Builder setField(
                    Descriptors.f_2 field,
                    Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.f_2 field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof_2(
                    Descriptors.j_2 oneof) {
                return (Builder) super.clearOneof_2(oneof);
            }

            @Override
            public Builder setRepeatedField_2(
                    Descriptors.f_2 field,
                    int index,
                    Object value) {
                return (Builder) super.setRepeatedField_2(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.f_2 field,
                    Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public final Builder setUnknownFields(k2 unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields_2(k2 unknownFields) {
                return (Builder) super.mergeUnknownFields_2(unknownFields);
            }

            @Override
            public e1 build_2() {
                return build();
            }

            @Override
            public i0.b_2 clear_4() {
                return clear_3();
            }

            @Override
            public g.g.d.b_2.a_2 clone_3() {
                return clone_4();
            }

            @Override
            public e1 getDefaultInstanceForType_2() {
                return getDefaultInstanceForType();
            }

            @Override
            public b1.a_2 setRepeatedField(Descriptors.f_2 field, int index, Object value) {
                return setRepeatedField_2(field, index, value);
            }

            @Override
            public b1.a_2 clear() {
                return clear_3();
            }

            @Override
            public b1.a_2 clearOneof(Descriptors.j_2 oneof) {
                return clearOneof_2(oneof);
            }

            @Override
            public g.g.d.b_2.a_2 mergeFrom_10(g.g.d.j_2 input, w extensionRegistry) throws IOException {
                return mergeFrom_12(input, extensionRegistry);
            }

            @Override
            public b1.a_2 mergeUnknownFields(k2 unknownFields) {
                return mergeUnknownFields_2(unknownFields);
            }

            @Override
            public e1.a_2 clear_2() {
                return clear_3();
            }

            @Override
            public b1.a_2 clone() {
                return clone_4();
            }

            @Override
            public b1.a_2 mergeFrom(g.g.d.j_2 input, w extensionRegistry) throws IOException {
                return mergeFrom_12(input, extensionRegistry);
            }

            @Override
            public e1.a_2 clone_2() {
                return clone_4();
            }

            @Override
            public Builder mergeFrom(b1 other) {
                if (other instanceof PbRROffline) {
                    return mergeFrom((PbRROffline) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Merges only the fields present in other, using mergeStartTime and mergeTimeInterval
             * so that their contents combine rather than replace; merging the default instance
             * changes nothing.
             */
            public Builder mergeFrom(PbRROffline other) {
                if (other == PbRROffline.getDefaultInstance()) return this;
                if (other.hasStartTime()) {
                    mergeStartTime(other.getStartTime());
                }
                if (other.hasTimeInterval()) {
                    mergeTimeInterval(other.getTimeInterval());
                }
                mergeUnknownFields_2(other.unknownFields);
                onChanged();
                return this;
            }

            /**
             * Checks presence bits on every call without caching, since the builder can still
             * change.
             */
            @Override
            public final boolean isInitialized() {
                if (!hasStartTime()) {
                    return false;
                }
                if (!hasTimeInterval()) {
                    return false;
                }
                return true;
            }

            /**
             * Same recovery pattern as the other builder: the partial message from a failed parse
             * is merged before e.k() is thrown.
             */
            @Override
            public Builder mergeFrom_12(
                    g.g.d.j_2 input,
                    w extensionRegistry)
                    throws IOException {
                PbRROffline parsedMessage = null;
                try {
                    parsedMessage = PbRROffline.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (PbRROffline) e.b;
                    throw e.k();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public boolean hasStartTime() {
                return ((bitField0_ & 0x00000001) == 0x00000001);
            }

            /**
             * Never returns null: with no field builder, a null value reads as the PbDuration
             * default instance; otherwise e() supplies it.
             */
            @Override
            public Types.PbDuration getStartTime() {
                if (startTimeBuilder_ == null) {
                    return startTime_ == null
                            ? Types.PbDuration.getDefaultInstance() : startTime_;
                } else {
                    return startTimeBuilder_.e();
                }
            }

            /**
             * Null is rejected only on the plain-field path; in both modes the presence bit is set
             * afterwards.
             */
            public Builder setStartTime(Types.PbDuration value) {
                if (startTimeBuilder_ == null) {
                    Objects.requireNonNull(value);
                    startTime_ = value;
                    onChanged();
                } else {
                    startTimeBuilder_.i(value);
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * builderForValue.build() is called at once, so later edits to builderForValue do not
             * reach this builder.
             */
            public Builder setStartTime(
                    Types.PbDuration.Builder builderForValue) {
                if (startTimeBuilder_ == null) {
                    startTime_ = builderForValue.build();
                    onChanged();
                } else {
                    startTimeBuilder_.i(builderForValue.build());
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Merges field by field into the existing value only when it is present, non-null and
             * not the default instance; in every other case the given value simply replaces it.
             * The presence bit is set in both cases.
             */
            public Builder mergeStartTime(Types.PbDuration value) {
                if (startTimeBuilder_ == null) {
                    if (((bitField0_ & 0x00000001) == 0x00000001) &&
                            startTime_ != null &&
                            startTime_ != Types.PbDuration.getDefaultInstance()) {
                        startTime_ =
                                Types.PbDuration.newBuilder(startTime_).mergeFrom(value).buildPartial();
                    } else {
                        startTime_ = value;
                    }
                    onChanged();
                } else {
                    startTimeBuilder_.g(value);
                }
                bitField0_ |= 0x00000001;
                return this;
            }

            /**
             * Nulls the plain value or calls c() on the field builder, then clears bit 0x1 so that
             * hasStartTime returns false.
             */
            public Builder clearStartTime() {
                if (startTimeBuilder_ == null) {
                    startTime_ = null;
                    onChanged();
                } else {
                    startTimeBuilder_.c();
                }
                bitField0_ = (bitField0_ & ~0x00000001);
                return this;
            }

            /**
             * Marks StartTime present before returning its builder, so merely asking for the
             * builder makes the field count as set, and it is written even if it is never edited.
             */
            public Types.PbDuration.Builder getStartTimeBuilder() {
                bitField0_ |= 0x00000001;
                onChanged();
                return getStartTimeFieldBuilder().d();
            }

            /**
             * Prefers the field builder's f() when one exists, otherwise falls back to the plain
             * value or the default instance.
             */
            @Override
            public Types.PbDurationOrBuilder getStartTimeOrBuilder() {
                if (startTimeBuilder_ != null) {
                    return startTimeBuilder_.f();
                } else {
                    return startTime_ == null ?
                            Types.PbDuration.getDefaultInstance() : startTime_;
                }
            }

            /**
             * Created on first use from getStartTime(), so an unset field starts from the default
             * instance; startTime_ is then nulled, leaving the field builder as the only holder.
             */
            private c2<
                    Types.PbDuration, Types.PbDuration.Builder, Types.PbDurationOrBuilder>
            getStartTimeFieldBuilder() {
                if (startTimeBuilder_ == null) {
                    startTimeBuilder_ = new c2<>(
                            getStartTime(), getParentForChildren(), isClean());
                    startTime_ = null;
                }
                return startTimeBuilder_;
            }

            @Override
            public boolean hasTimeInterval() {
                return ((bitField0_ & 0x00000002) == 0x00000002);
            }

            @Override
            public Types.PbDuration getTimeInterval() {
                if (timeIntervalBuilder_ == null) {
                    return timeInterval_ == null
                            ? Types.PbDuration.getDefaultInstance() : timeInterval_;
                } else {
                    return timeIntervalBuilder_.e();
                }
            }

            /**
             * Mirrors setStartTime for TimeInterval, using bit 0x2 and timeIntervalBuilder_.
             */
            public Builder setTimeInterval(Types.PbDuration value) {
                if (timeIntervalBuilder_ == null) {
                    Objects.requireNonNull(value);
                    timeInterval_ = value;
                    onChanged();
                } else {
                    timeIntervalBuilder_.i(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            public Builder setTimeInterval(
                    Types.PbDuration.Builder builderForValue) {
                if (timeIntervalBuilder_ == null) {
                    timeInterval_ = builderForValue.build();
                    onChanged();
                } else {
                    timeIntervalBuilder_.i(builderForValue.build());
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * Same merge rule as mergeStartTime: it combines with an existing non-default value
             * and otherwise replaces it, always setting bit 0x2.
             */
            public Builder mergeTimeInterval(Types.PbDuration value) {
                if (timeIntervalBuilder_ == null) {
                    if (((bitField0_ & 0x00000002) == 0x00000002) &&
                            timeInterval_ != null &&
                            timeInterval_ != Types.PbDuration.getDefaultInstance()) {
                        timeInterval_ =
                                Types.PbDuration.newBuilder(timeInterval_).mergeFrom(value).buildPartial();
                    } else {
                        timeInterval_ = value;
                    }
                    onChanged();
                } else {
                    timeIntervalBuilder_.g(value);
                }
                bitField0_ |= 0x00000002;
                return this;
            }

            /**
             * Clears the value in whichever form holds it and clears bit 0x2, so hasTimeInterval
             * returns false.
             */
            public Builder clearTimeInterval() {
                if (timeIntervalBuilder_ == null) {
                    timeInterval_ = null;
                    onChanged();
                } else {
                    timeIntervalBuilder_.c();
                }
                bitField0_ = (bitField0_ & ~0x00000002);
                return this;
            }

            /**
             * Like getStartTimeBuilder, this marks TimeInterval present before returning the
             * builder.
             */
            public Types.PbDuration.Builder getTimeIntervalBuilder() {
                bitField0_ |= 0x00000002;
                onChanged();
                return getTimeIntervalFieldBuilder().d();
            }

            @Override
            public Types.PbDurationOrBuilder getTimeIntervalOrBuilder() {
                if (timeIntervalBuilder_ != null) {
                    return timeIntervalBuilder_.f();
                } else {
                    return timeInterval_ == null ?
                            Types.PbDuration.getDefaultInstance() : timeInterval_;
                }
            }

            /**
             * Takes over timeInterval_ on first use, starting from the default instance when
             * unset, and nulls the plain field afterwards.
             */
            private c2<
                    Types.PbDuration, Types.PbDuration.Builder, Types.PbDurationOrBuilder>
            getTimeIntervalFieldBuilder() {
                if (timeIntervalBuilder_ == null) {
                    timeIntervalBuilder_ = new c2<>(
                            getTimeInterval(), getParentForChildren(), isClean());
                    timeInterval_ = null;
                }
                return timeIntervalBuilder_;
            }
        }
    }
}
