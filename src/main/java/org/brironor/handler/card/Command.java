package org.brironor.handler.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * One server command: its attributes (null until one is put: a batch has none) and, for a list
 * or batch reply, its child commands (null when it has none). Parcelable, since screens pass it
 * in Intents.
 */
public class Command implements Parcelable {
	private HashMap<String, String> params;
	private Vector<Command> children;
	private boolean consumed;

	public static final Parcelable.Creator<Command> CREATOR = new Parcelable.Creator<Command>() {
		@Override
		public Command createFromParcel(Parcel in) {
			Command command = new Command();
			command.consumed = in.readInt() != 0;
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				command.put(in.readString(), in.readString());
			}
			int childCount = in.readInt();
			for (int i = 0; i < childCount; i++) {
				command.addChild(createFromParcel(in));
			}
			return command;
		}

		@Override
		public Command[] newArray(int size) {
			return new Command[size];
		}
	};

	public Map<String, String> getParams() {
		return this.params;
	}

	public Vector<Command> getChildren() {
		return this.children;
	}

	public void put(String key, String value) {
		if (this.params == null) {
			this.params = new HashMap<String, String>();
		}
		this.params.put(key, value);
	}

	public void addChild(Command child) {
		if (this.children == null) {
			this.children = new Vector<Command>();
		}
		this.children.add(child);
	}

	public boolean isConsumed() {
		return this.consumed;
	}

	public void setConsumed(boolean consumed) {
		this.consumed = consumed;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Children are written in line, with -1 for a null list so that it stays null. */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(this.consumed ? 1 : 0);
		out.writeInt(this.params == null ? 0 : this.params.size());
		if (this.params != null) {
			for (Map.Entry<String, String> entry : this.params.entrySet()) {
				out.writeString(entry.getKey());
				out.writeString(entry.getValue());
			}
		}
		out.writeInt(this.children == null ? -1 : this.children.size());
		if (this.children != null) {
			for (Command child : this.children) {
				child.writeToParcel(out, flags);
			}
		}
	}
}
