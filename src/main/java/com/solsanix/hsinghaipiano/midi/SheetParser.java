/*
 * Turns a sheet, read from a file or Base64 text, into a MidiSequence of note, tempo and metronome
 * events timed in milliseconds. decode first restores the byte order, then parse reads fixed-size
 * records, groups notes into spans that a flagged note closes, and converts ticks to time with
 * calcTimestamp. parseFromEvents builds the same kind of sequence from edited events. The static
 * tempo from setTempoTick applies to every later conversion.
 */
package com.solsanix.hsinghaipiano.midi;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.solsanix.hsinghaipiano.midi.entity.MIDINoteMessage;
import com.solsanix.hsinghaipiano.midi.entity.MidiEvent;
import com.solsanix.hsinghaipiano.pojo.EditSheetEvent;
import com.solsanix.hsinghaipiano.pojo.TempoTick;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SheetParser {
	private final static String TAG = "SheetParser";
	
	/**
	 * When positive, calcTimestamp uses this as the tempo for ticks before the first tempo entry;
	 * otherwise it uses that entry's own tempo.
	 */
	private static long tempoTick;
	private static List<MidiEvent> accompanyMidiEventList;

	/**
	 * Sums tick segments, each at the tempo then in force, so tempo entries must be in ascending
	 * tick order. With 480 ticks per beat and entries (0, 500000) and (480, 250000), tick 960
	 * gives 480·500000/480000 = 500 plus 480·250000/480000 = 250, so 750. An empty list with no
	 * static tempo gives 0.
	 */
	private static long calcTimestamp(List<TempoTick> tempoTicks, int ticksPerBeat, int nextTick) {
		long millis = 0;
		int lastTick = 0;
		long tempo = tempoTick > 0 ? tempoTick : 0;
		boolean found = false;
		
		int listSize = tempoTicks.size();
		for (int i = 0 ; i < listSize ; i ++) {
			TempoTick aTempoTick = tempoTicks.get(i);
			if (tempo == 0) {
				tempo = aTempoTick.getTempo();
			}
			if (aTempoTick.getTick() >= nextTick) {
				found = true;
				millis += (long)((double)((nextTick - lastTick) * tempo) / (ticksPerBeat * 1000));
				break;
			}
			millis += (long)((double)((aTempoTick.getTick() - lastTick) * tempo) / (ticksPerBeat * 1000));
			lastTick = aTempoTick.getTick();
			tempo = aTempoTick.getTempo();
		}
		if (!found) {
			millis += (long)((double)((nextTick - lastTick) * tempo) / (ticksPerBeat * 1000));
		}
		return millis;
	}

	/**
	 * Undoes a zigzag ordering. The last byte is the rail count, and the other bytes are stored
	 * rail by rail. Each middle rail holds both its rising position and its mirrored falling
	 * position in every period of wave bytes. Fewer than three rails gives null.
	 */
	private static byte[] decode(byte[] data) {
		int size = data.length - 1;
		byte cols = data[size];
		if (cols <= 2)
			return null;

		byte[] decoded = new byte[size];

		int wave = (cols - 1) * 2;
		int rows = size / wave + ((size % wave > 0) ? 1 : 0);
		int mod = (size - 1) % wave;
		int mid = mod >= cols ? wave - mod : mod;

		// Byte count per rail; for 8 bytes and 3 rails (wave 4, rows 2, mod 3, mid 1) the counts
		// are 2, 4, 2.
		ArrayList<Integer> rowLength = new ArrayList<>();
		for (int i = 0; i < cols; ++i) {
			int columnSize = rows;
			if (i == cols - 1) {
				if (mod < cols - 1)
					--columnSize;
			} else if (i > 0) {
				columnSize += rows;
				if (mod >= cols) {
					if (i < mid)
						--columnSize;
				} else {
					--columnSize;
					if (i > mid)
						--columnSize;
				}
			}
			rowLength.add(columnSize);
		}

		// Finds the rail and offset for byte i; on middle rails odd offsets lie on the falling
		// side. In the case above the bytes go to positions 0 and 4, then 1, 3, 5 and 7, then 2
		// and 6.
		for (int i = 0; i < size; ++i) {
			int xIndex = 0;
			int counter = 0;
			int j = 0;
			for (Integer x : rowLength) {
				int end = counter + x;
				if (i >= end) {
					++xIndex;
					counter = end;
					continue;
				}
				j = i - counter;
				if (xIndex > 0 && xIndex < cols - 1) {
					if (j % 2 == 1)
						xIndex = wave - xIndex;
					j /= 2;
				}
				break;
			}
			decoded[j * wave + xIndex] = data[i];
		}

		return decoded;
	}

	/**
	 * Null input, fewer than three rails or no records give null. Each record is a note byte and a
	 * 3-byte tick, then a 4-byte tempo for note 0, a 4-byte value for note 1 (positive means a
	 * high beat), or velocity, release velocity and a 2-byte duration.
	 */
	private static MidiSequence parse(final byte[] data, int ticksPerBeat) {
		if (data == null)
			return null;
		byte[] decoded = decode(data);
		if (decoded == null)
			return null;
		BytesTraverse bt = new BytesTraverse(decoded);
		// prevIndex is the event that opened the current group, or -1 when none is open; endTick
		// is where the last group closed.
		int endTick = 0, maxNoteTick = 0;
		long noteDuration = 0;
		int prevIndex = -1;
		List<MidiEvent> midiEventList = new ArrayList<MidiEvent>();
		List<TempoTick> tempoTimingList = new ArrayList<TempoTick>();
		while (bt.hasMore()) {
			byte note = bt.readByte();
			// Bytes are signed, so any byte of 128 or more also ends the data.
			if (note >= 120 || note < 0) {
				// end of note data: the open group ends after the last note
				if (prevIndex >= 0)
					midiEventList.get(prevIndex).nextEndTick = maxNoteTick + (int)noteDuration;
				break;
			}
			int tick = bt.readBytes(3);
			//标记可变音
			if (tick >= endTick && prevIndex < 0)
				prevIndex = midiEventList.size();
			if (tick > maxNoteTick)
				maxNoteTick = tick;
			MidiEvent midiEvent = new MidiEvent();
			midiEvent.tick = tick;
			// TEMPO
			if (note == 0) {
				midiEvent.eventType = MidiEvent.EVENT_TYPE_TEMPO;
				tempoTimingList.add(new TempoTick(tick, bt.readBytes(4)));
				midiEventList.add(midiEvent);
			} else if (note == 0x01) {
				int duration = bt.readBytes(4);
				midiEvent.eventType = (duration > 0) ? MidiEvent.EVENT_TYPE_METRONOME_HIGH : MidiEvent.EVENT_TYPE_METRONOME_LOW;
				midiEventList.add(midiEvent);
			} else {
				midiEvent.eventType = MidiEvent.EVENT_TYPE_NOTE;
				MIDINoteMessage noteMessage = new MIDINoteMessage();
				noteMessage.note = note;
				noteMessage.velocity = bt.readByte();
				noteMessage.releaseVelocity = bt.readByte();
				noteDuration = bt.readBytes(2);
				midiEvent.noteMessage = noteMessage;
				midiEvent.durationTick = (int)noteDuration;
				midiEventList.add(midiEvent);
				// A note with a positive logicEnd() closes the open group at its own end tick, and
				// a later event must reach that tick to open the next group.
				if (noteMessage.logicEnd() > 0 && prevIndex >= 0) {
					endTick = midiEventList.get(prevIndex).nextEndTick = tick + (int)noteDuration;
					prevIndex = -1;
				}
			}
		}
		// Times are computed per event, then a stable sort by tick keeps file order for equal
		// ticks. Durations run from start to start plus duration, so tempo changes inside a note
		// count.
		if (midiEventList.size() > 0) {
			for (MidiEvent event : midiEventList) {
				event.timestamp = calcTimestamp(tempoTimingList, ticksPerBeat, event.tick);
				int nextTick = event.nextEndTick;
				if (nextTick > 0)
					event.nextEndTime = calcTimestamp(tempoTimingList, ticksPerBeat, nextTick);
				
				if (event.noteMessage != null) {
					long end = calcTimestamp(tempoTimingList, ticksPerBeat, event.tick + event.durationTick);
					event.noteMessage.duration = end - event.timestamp;
				}
			}
			//排序
			Collections.sort(midiEventList, (o1, o2) -> o1.tick - o2.tick);
			
			return new MidiSequence(new CopyOnWriteArrayList<MidiEvent>(midiEventList));
		}
		return null;
	}

	public static MidiSequence parseFromBase64(String data, int ticksPerBeat) {
		return parse(Base64.decode(data, Base64.DEFAULT), ticksPerBeat);
	}

	/**
	 * Empty input gives null. Note, velocity and ef are narrowed to bytes, so only their low 8
	 * bits remain.
	 */
	public static MidiSequence parseFromEvents(@NonNull List<EditSheetEvent> events,
											   int ticksPerBeat,
											   List<TempoTick> tempoTicks) {
		if (events.isEmpty()) {
			return null;
		}
		List<MidiEvent> midiEventList = new ArrayList<MidiEvent>();
		for (EditSheetEvent event : events) {
			MidiEvent midiEvent = new MidiEvent();

			midiEvent.eventId = event.getEventId();
			midiEvent.tick = event.getTick();
			midiEvent.timestamp = calcTimestamp(tempoTicks, ticksPerBeat, midiEvent.tick);
			midiEvent.eventType = MidiEvent.EVENT_TYPE_NOTE;
			midiEvent.durationTick = event.getDuration();

			MIDINoteMessage noteMessage = new MIDINoteMessage();
			noteMessage.note = (byte)event.getNote();
			noteMessage.velocity = (byte)event.getVelocity();
			// A negative ef reaches releaseVelocity as is, but releaseVelocity2 gets 0.
			if (event.getEf() > 0) {
				noteMessage.releaseVelocity2 = (byte)event.getEf();
			} else {
				noteMessage.releaseVelocity2 = 0;
			}
			noteMessage.releaseVelocity = (byte)event.getEf();
			noteMessage.duration = calcTimestamp(tempoTicks, ticksPerBeat,
					midiEvent.tick + midiEvent.durationTick) - midiEvent.timestamp;
			if (event.getEf() > 15) {
				midiEvent.nextEndTime = midiEvent.timestamp + noteMessage.duration;
			}
			midiEvent.noteMessage = noteMessage;
			midiEventList.add(midiEvent);
		}

		//排序
		Collections.sort(midiEventList, (o1, o2) -> o1.tick - o2.tick);

		return new MidiSequence(new CopyOnWriteArrayList<MidiEvent>(midiEventList));
	}

	/**
	 * Reads to end of stream in 16 KB chunks; any exception is logged and gives null, not partial
	 * data.
	 */
	private static byte[] readBytes(InputStream inputStream) {
		byte[] bytesBuffer = new byte[16384];
		byte[] bytesData = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream(bytesBuffer.length);
			int readLen = 0;

			while (readLen != -1) {
				readLen = inputStream.read(bytesBuffer);
				if (readLen > 0) {
					bos.write(bytesBuffer, 0, readLen);
				}
			}

			bytesData = bos.toByteArray();
		} catch (Exception e) {
			Log.d(TAG, e.getMessage());
		}
		return bytesData;
	}

	/**
	 * Fills a buffer of the file's length with a single read; returns null if opening or reading
	 * fails.
	 */
	public static byte[] readBinary(String fileName) {
        File file = new File(fileName);
		int size = (int)file.length(); 
        byte[] buffer = new byte[size];
        try {
			BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
			buf.read(buffer, 0, buffer.length);
			buf.close();
			return buffer;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return null;
	}
	
	public static void setAccompanyMidiEventData(List<MidiEvent> data) {
		accompanyMidiEventList = data;
	}

	public static void setTempoTick(long tick) {
		tempoTick = tick;
	}
	
	public static MidiSequence parse(String fileName, int ticksPerBeat) {
		byte[] data = readBinary(fileName);
		return parse(data, ticksPerBeat);
	}
}
