// Seed rows of the menu screens (profile, notifications, ride history, favourite and blocked drivers): two
// passengers of their own, so the tests of these screens read lists no other area's test adds to.
// - passageiro.menu (Cliente CliMenu001): 12 rides with a driver (and one without, which the history leaves
//   out), 12 notifications, 2 favourite drivers and an empty blocked list.
// - passageiro.novo (Cliente CliMenu002): no rides, no notifications, no drivers.
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });
const FINISHED = 'lEHKk0ancS', CANCELED = '49HuGlt2rr', CANCELED_BY_DRIVER = 'EpPJexDAQe'; // RideStatus ids

// Rides of CliMenu001 (Ride.getAllRides: "cliente", "taxista" set, newest first by createdAt, so the last
// created, RidMenu012, comes first).
const rides = Array.from({ length: 12 }, (_, i) => ({
  objectId: `RidMenu${String(i + 1).padStart(3, '0')}`,
  cliente: pointer('Cliente', 'CliMenu001'),
  taxista: pointer('Taxista', 'TaxMenu001'),
  status: pointer('StatusCorrida', i % 4 === 3 ? CANCELED : FINISHED),
  origem: `Rua Origem ${i + 1}, Campinas`,
  final_destino_texto: `Avenida Destino ${i + 1}, Campinas`,
  total: 10 + i,
}));
rides.push({ objectId: 'RidMenuNoD', cliente: pointer('Cliente', 'CliMenu001'), status: pointer('StatusCorrida', CANCELED_BY_DRIVER),
  origem: 'Sem motorista' });

module.exports = {
  rows: {
    // The client's notifications (NotificationActivity: "cliente", newest first; the list shows "title" or
    // else "mensagem").
    Notificacao: Array.from({ length: 12 }, (_, i) => ({
      objectId: `NotMenu${String(i + 1).padStart(3, '0')}`,
      cliente: pointer('Cliente', 'CliMenu001'),
      ...(i % 2 === 0 ? { title: `Aviso ${i + 1}` } : {}),
      mensagem: `Mensagem ${i + 1}`,
    })),
  },
  fixedRows: {
    // Drivers ("getDriver" in cloud/menu.js reads them by objectId; DriverInfo reads nome, celular, placa,
    // modeloMoto, foto).
    'classes/Taxista': [
      { objectId: 'TaxMenu001', nome: 'Carlos Motorista', celular: '+5519988887777', placa: 'ABC1D23', modeloMoto: 'Onix Prata' },
      { objectId: 'TaxMenu002', nome: 'Joana Condutora', celular: '+5519977776666', placa: 'XYZ9K87', modeloMoto: 'HB20 Branco' },
    ],
    users: [
      { objectId: 'UsrMenu001', username: 'passageiro.menu', password: 'senha-teste-1', email: 'menu@example.com' },
      { objectId: 'UsrMenu002', username: 'passageiro.novo', password: 'senha-teste-1', email: 'novo@example.com' },
    ],
    'classes/Cliente': [
      { objectId: 'CliMenu001', user: pointer('_User', 'UsrMenu001'), nome: 'Maria Menu', email: 'menu@example.com',
        telefone: '19988776655', gender: '2', birthDate: { __type: 'Date', iso: '1990-03-15T12:00:00.000Z' }, city: pointer('Cidade', 'CidCampin1'),
        wallet: pointer('Wallet', 'WalMenu001'), favoriteDrivers: ['TaxMenu001', 'TaxMenu002'], blackList: [] },
      { objectId: 'CliMenu002', user: pointer('_User', 'UsrMenu002'), nome: 'Novo Passageiro', email: 'novo@example.com',
        city: pointer('Cidade', 'CidCampin1'), wallet: pointer('Wallet', 'WalMenu002') },
    ],
    'classes/Wallet': [
      { objectId: 'WalMenu001', ownerId: 'CliMenu001', balance: 0 },
      { objectId: 'WalMenu002', ownerId: 'CliMenu002', balance: 0 },
    ],
    'classes/Corrida': rides,
  },
};
