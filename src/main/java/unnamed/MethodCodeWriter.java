package unnamed;

/**
 * Writes one method's code for ClassBytesWriter; opcodes as in the class-file format.
 */
public interface MethodCodeWriter {
	void addVarInsn(int opcode, int slot);

	void addTypeInsn(int opcode, String internalName);

	void addMethodInsn(int opcode, String owner, String name, String descriptor);

	void addInsn(int opcode);

	void setMaxs(int maxStack, int maxLocals);
}
