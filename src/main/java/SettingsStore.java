/*
 * Keeps the game's sound, music and progress settings in the RMS record store "Kabaddi" as three
 * records: a one-byte sound flag, a one-byte music flag, and a 17-byte block holding the level,
 * pause, trick and option fields. load reads the records back, or resets defaults and writes them
 * when the store has fewer than three records. saveFlags rewrites only the two flag records, and
 * saveAll rewrites all three. serialize and deserialize must keep the same field order.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class SettingsStore {
   public boolean soundMuted;         // true = sound muted
   public boolean musicMuted;         // true = music muted
   public int currentLevel = 0;
   public volatile boolean gamePaused;
   public boolean hasSave;
   public int currentTrick;
   public boolean optionFlagA;
   public boolean optionFlagB;
   public boolean optionFlagC;
   public boolean optionFlagD;
   public boolean optionFlagE;
   public boolean optionFlagF;
   public boolean optionFlagG;
   public boolean appendRecords;   // true = the store has fewer than three records, so records are added
   
   /**
    * Writes the fields in a fixed order (int, two booleans, int, then flags A, C, D, E, F, G, B),
    * giving 4 + 1 + 1 + 4 + 7 = 17 bytes. Returns null if writing fails.
    */
   private byte[] serialize() {
      byte[] bytes = null;
      ByteArrayOutputStream byteStream = null;
      DataOutputStream dataStream = null;

      try {
         byteStream = new ByteArrayOutputStream();
         dataStream = new DataOutputStream(byteStream);
         dataStream.writeInt(this.currentLevel);
         dataStream.writeBoolean(this.hasSave);
         dataStream.writeBoolean(this.gamePaused);
         dataStream.writeInt(this.currentTrick);
         dataStream.writeBoolean(this.optionFlagA);
         dataStream.writeBoolean(this.optionFlagC);
         dataStream.writeBoolean(this.optionFlagD);
         dataStream.writeBoolean(this.optionFlagE);
         dataStream.writeBoolean(this.optionFlagF);
         dataStream.writeBoolean(this.optionFlagG);
         dataStream.writeBoolean(this.optionFlagB);
         bytes = byteStream.toByteArray();
      } catch (Exception e) {
      } finally {
         try {
            dataStream.close();
         } catch (Exception e) {
         }

         try {
            byteStream.close();
         } catch (Exception e) {
         }

      }

      return bytes;
   }

   /**
    * Reads in serialize's order. Short data stops at the first missing field, and the fields read
    * before it are already changed.
    */
   private void deserialize(byte[] data) {
      DataInputStream dataStream = null;

      try {
         dataStream = new DataInputStream(new ByteArrayInputStream(data));
         this.currentLevel = dataStream.readInt();
         this.hasSave = dataStream.readBoolean();
         this.gamePaused = dataStream.readBoolean();
         this.currentTrick = dataStream.readInt();
         this.optionFlagA = dataStream.readBoolean();
         this.optionFlagC = dataStream.readBoolean();
         this.optionFlagD = dataStream.readBoolean();
         this.optionFlagE = dataStream.readBoolean();
         this.optionFlagF = dataStream.readBoolean();
         this.optionFlagG = dataStream.readBoolean();
         this.optionFlagB = dataStream.readBoolean();
      } catch (Exception e) {
      } finally {
         try {
            dataStream.close();
         } catch (Exception e) {
         }

      }

   }

   /**
    * appendRecords, set by writeStore from the record count, chooses between adding a new record
    * and overwriting recordID. Any failure is swallowed.
    */
   private void writeRecord(RecordStore recordStore, byte[] data, int recordID) {
      try {
         if (appendRecords) {
            recordStore.addRecord(data, 0, data.length);
         } else {
            recordStore.setRecord(recordID, data, 0, data.length);
         }
      } catch (RecordStoreNotFoundException e) {
         return;
      } catch (Exception e) {
         return;
      }
   }

   /**
    * Each flag is stored as 1 when on (not muted) or 0 when muted, in records 1 and 2, and the
    * serialized block goes to record 3. With fewer than three records every write appends, and a
    * new store numbers added records from 1 in order.
    */
   private void writeStore(boolean includeData) {
      byte[] flag = new byte[1];

      try {
         RecordStore store;
         // Opening with createIfNecessary set to true creates the store when it does not exist.
         int recordCount = (store = RecordStore.openRecordStore("Kabaddi", true)).getNumRecords();
         if (recordCount < 3) {
            this.appendRecords = true;
         } else {
            this.appendRecords = false;
         }

         if (!this.soundMuted) {
            flag[0] = 1;
         } else {
            flag[0] = 0;
         }

         this.writeRecord(store, flag, 1);
         if (!this.musicMuted) {
            flag[0] = 1;
         } else {
            flag[0] = 0;
         }

         this.writeRecord(store, flag, 2);
         if (includeData) {
            this.writeRecord(store, this.serialize(), 3);
         }

         store.closeRecordStore();
      } catch (Exception e) {
      }

   }

   public final void saveFlags() {
      this.writeStore(false);
   }

   public final void saveAll() {
      this.writeStore(true);
   }

   /**
    * A store with fewer than three records is treated as new: defaults are reset and all three
    * records are written. Otherwise, a first byte of 1 in record 1 or record 2 means sound or
    * music is on.
    */
   public final void load() {
      try {
         RecordStore store;
         int recordCount = (store = RecordStore.openRecordStore("Kabaddi", true)).getNumRecords();
         if (recordCount < 3) {
            store.closeRecordStore();
            this.reset();
            this.saveAll();
         } else {
            if (store.getRecord(1)[0] == 1) {
               this.soundMuted = false;
            } else {
               this.soundMuted = true;
            }

            if (store.getRecord(2)[0] == 1) {
               this.musicMuted = false;
            } else {
               this.musicMuted = true;
            }

            this.deserialize(store.getRecord(3));
            store.closeRecordStore();
         }
      } catch (Exception e) {
      }

   }

   private void markGamePaused() {
      this.gamePaused = true;
   }

   /**
    * Restores defaults for a new store and leaves currentTrick and the option flags at their
    * current values.
    */
   private void reset() {
      this.markGamePaused();
      this.hasSave = false;
      this.currentLevel = 0;
      this.soundMuted = false;
      this.musicMuted = false;
   }
}
