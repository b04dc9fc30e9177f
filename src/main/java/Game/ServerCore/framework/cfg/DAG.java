package Game.ServerCore.framework.cfg;

import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

/**
 * 有向无环图, nodes kept by name.
 */
public class DAG<T extends Comparable<T>> {
	private final TreeMap<T, DAGNode<T>> nodes = new TreeMap<>();

	public interface IWalk<T extends Comparable<T>> {
		void onNode(DAGNode<T> node);
	}

	public DAGNode<T> createNodeIfNotExist(T name) {
		DAGNode<T> node = nodes.get(name);
		if (node == null) {
			node = new DAGNode<>(name, this);
			nodes.put(name, node);
		}
		return node;
	}

	/**
	 * Reports every node once, each after all of its predecessors. Nodes without an order between
	 * them come by name. A cycle throws.
	 */
	public void walk(IWalk<T> w) {
		Set<DAGNode<T>> reported = new HashSet<>();
		for (DAGNode<T> node : nodes.values()) {
			node.walkOnDependPath(n -> {
				if (reported.add(n)) {
					w.onNode(n);
				}
			});
		}
	}
}
